package unnamed;

import android.content.res.Resources;

/** Converts screen pixels to density-independent pixels, the unit JS works in. */
public final class PixelConverter {
    private PixelConverter() {
    }

    public static float fromPixels(float pixels) {
        return pixels / Resources.getSystem().getDisplayMetrics().density;
    }
}
