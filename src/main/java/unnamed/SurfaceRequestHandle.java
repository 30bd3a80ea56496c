package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * A camera's request for a surface of a resolution. Once the camera is done with the provided
 * surface, release() hands the request to the provider's callback on its executor.
 */
public final class SurfaceRequestHandle {
    public final Size resolution;
    public Surface surface;
    private Executor executor;
    private Consumer<Object> onRelease;

    public SurfaceRequestHandle(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> onRelease) {
        this.surface = surface;
        this.executor = executor;
        this.onRelease = onRelease;
    }

    public void release() {
        executor.execute(() -> onRelease.accept(this));
    }
}
