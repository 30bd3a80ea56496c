package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/** Kind 0: releases a preview's surface and the texture behind it once the camera is done. */
public final class SurfaceReleaseCallback implements Consumer<Object> {
    private final Surface surface;
    private final SurfaceTexture texture;

    public SurfaceReleaseCallback(int kind, Surface surface, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        texture.release();
    }
}
