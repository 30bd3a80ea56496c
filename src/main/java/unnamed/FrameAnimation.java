package unnamed;

import com.facebook.react.bridge.ReadableMap;

/** A native animation driven once a frame: it moves animatedValue until it has finished. */
public abstract class FrameAnimation {
    public AnimatedValue animatedValue;
    public boolean hasFinished;

    public abstract void initialize(ReadableMap animationConfig);

    public abstract void step(long frameTimeNanos);
}
