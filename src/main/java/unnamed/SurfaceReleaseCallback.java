package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/** Kind 0: releases a preview's surface and the texture behind it once the camera is done. */
public final class SurfaceReleaseCallback implements Consumer<Object> {
    private final int kind;
    private final Object first;
    private final Object second;

    public SurfaceReleaseCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object result) {
        ((Surface) first).release();
        ((SurfaceTexture) second).release();
    }
}
