/*
 * Drives a decay animation frame by frame. initialize reads velocity, deceleration and an optional
 * iteration count, and each step derives the value from elapsed time and writes it into the
 * inherited animatedValue. initialize must run before step, because step relies on the -1 start
 * marker that initialize sets.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public final class DecayAnimationDriver extends FrameAnimation {
    public double velocity;
    public double deceleration;
    public long startFrameTimeMillis;
    public double fromValue;
    public double lastValue;
    public int iterations;
    public int currentLoop;

    @Override
    public final void initialize(ReadableMap animationConfig) {
        this.velocity = animationConfig.getDouble("velocity");
        this.deceleration = animationConfig.getDouble("deceleration");
        this.startFrameTimeMillis = -1L;
        this.fromValue = 0.0d;
        this.lastValue = 0.0d;
        this.iterations = animationConfig.hasKey("iterations") ? animationConfig.getInt("iterations") : 1;
        this.currentLoop = 1;
        // Zero iterations finishes before any frame, and -1 repeats forever.
        this.hasFinished = this.iterations == 0;
    }

    @Override
    public final void step(long frameTimeNanos) {
        AnimatedValue animatedValue = this.animatedValue;
        if (animatedValue != null) {
            long frameTimeMillis = frameTimeNanos / 1000000L;
            if (this.startFrameTimeMillis == -1L) {
                // start one frame (16 ms) in the past
                this.startFrameTimeMillis = frameTimeMillis - 16L;
                double from = this.fromValue;
                // On the first run both fields are 0, so the start is captured from the animated
                // value; on a repeated loop they differ, so the value is reset to the stored
                // start.
                if (from == this.lastValue) {
                    this.fromValue = animatedValue.value;
                } else {
                    animatedValue.value = from;
                }
                this.lastValue = animatedValue.value;
            }
            double decay = 1.0d - this.deceleration;
            // The value approaches fromValue + velocity / decay; e.g. velocity 1 and deceleration
            // 0.998 give decay 0.002, a limit 500 above the start, and about 15.7 after the first
            // 16 ms.
            double value = (1.0d - Math.exp(-decay * (frameTimeMillis - this.startFrameTimeMillis))) * (this.velocity / decay) + this.fromValue;
            // A change under 0.1 since the last frame counts as settled, so the loop either
            // restarts or finishes without writing a value.
            if (Math.abs(this.lastValue - value) < 0.1d) {
                int iterations = this.iterations;
                if (iterations == -1 || this.currentLoop < iterations) {
                    this.startFrameTimeMillis = -1L;
                    this.currentLoop++;
                } else {
                    this.hasFinished = true;
                    return;
                }
            }
            this.lastValue = value;
            animatedValue.value = value;
            return;
        }
        Dispatcher.throwIllegalArgument("Animated value should not be null");
    }
}
