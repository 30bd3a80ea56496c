/*
 * Converts an Android Rect into a React WritableMap of x, y, width and height.
 */
package unnamed;

import android.graphics.Rect;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public abstract class RectMapper {
    public static final WritableMap toMap(Rect rect) {
        WritableMap createMap = Arguments.createMap();
        // Each value passes through PixelConverter.fromPixels and is stored as a double, using
        // left and top for x and y.
        createMap.putDouble("x", PixelConverter.fromPixels(rect.left));
        createMap.putDouble("y", PixelConverter.fromPixels(rect.top));
        createMap.putDouble("width", PixelConverter.fromPixels(rect.width()));
        createMap.putDouble("height", PixelConverter.fromPixels(rect.height()));
        return createMap;
    }
}
