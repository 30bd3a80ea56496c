/*
 * Tests two rects for overlap using strict comparisons, so rects that only share an edge do not
 * count.
 */
package unnamed;

import android.graphics.Rect;

public abstract class RectUtils {
    public static final boolean intersects(Rect a, Rect b) {
        return a.top < b.bottom && b.top < a.bottom && a.left < b.right && b.left < a.right;
    }
}
