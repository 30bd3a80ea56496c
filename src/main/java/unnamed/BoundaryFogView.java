/*
 * Draws a fog overlay over the map, clears transparent holes at fog cells on screen, and then
 * outlines the boundary polygons. All drawing reads state held by the XingjiMapView: its map, fog
 * JSON, loaded flag, fog cells, map style and boundary render paths. The fog and its holes are
 * drawn into an offscreen layer, so CLEAR erases only fog pixels in that layer. The layer is
 * restored before the boundaries are stroked on top. One Paint serves every stage, so its transfer
 * mode, style and color are reset between stages.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import expo.modules.xingjimap.XingjiMapView;

import java.util.ArrayList;
import java.util.Iterator;

public final class BoundaryFogView extends View {
    public final Paint paint;
    public final XingjiMapView mapView;

    public BoundaryFogView(Context context, XingjiMapView xingjiMapView) {
        super(context);
        this.mapView = xingjiMapView;

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths circle and path edges.
        Paint paint = new Paint(1);
        this.paint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        XingjiMapView xingjiMapView = this.mapView;
        AMap aMap = xingjiMapView.map;
        // Nothing is drawn until the map exists, the fog JSON is non-empty and the map has loaded.
        if (aMap == null || xingjiMapView.getFogJson().length() == 0) {
            return;
        }
        if (!xingjiMapView.loaded) {
            return;
        }

        int saveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
        float zoom = aMap.getCameraPosition().zoom;
        // With no cells the fog opacity is a faint 0.08. Otherwise it rises linearly between zoom
        // 4 and zoom 8. For example, zoom 6 gives 0.5*0.7+0.12 = 0.47, and the cap is 0.82.
        float fogAlpha = xingjiMapView.fogCells.isEmpty() ? 0.08f : MathUtil.clamp((zoom - 4.0f) / 4.0f, 0.0f, 1.0f) * 0.7f + 0.12f;
        // The tint depends on the map style, and the alpha is fogAlpha scaled to 0–255. For
        // example, 0.47 becomes 119.
        canvas.drawColor(Equality.areEqual(xingjiMapView.getMapStyle(), "dark") ? Color.argb((int) (fogAlpha * 255.0f), 8, 24, 48) : Color.argb((int) (fogAlpha * 255.0f), 27, 48, 42));
        Paint paint = this.paint;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The scale is floored at 0.001 to avoid dividing by zero, and 55 divided by it gives the
        // radius. For example, a scale of 0.5 gives 110 px, and the result is clamped to 0.5–180.
        float scalePerPixel = aMap.getScalePerPixel();
        // Cell radius in pixels, derived from the current map scale.
        float radius = MathUtil.clamp((float) (55.0 / (scalePerPixel < 0.001f ? 0.001f : scalePerPixel)), 0.5f, 180.0f);
        // Cells outside the visible bounds are skipped before they are projected to screen
        // coordinates.
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;

        for (LatLng latLng : xingjiMapView.fogCells) {
            if (latLngBounds.contains(latLng)) {
                Point screenLocation = aMap.getProjection().toScreenLocation(latLng);
                // The radius margin keeps circles that overlap an edge even when their center is
                // off-screen.
                if (screenLocation.x >= (-radius) && screenLocation.x <= getWidth() + radius && screenLocation.y >= (-radius) && screenLocation.y <= getHeight() + radius) {
                    canvas.drawCircle(screenLocation.x, screenLocation.y, radius, paint);
                }
            }
        }

        // Also clears a rectangle 95 dp wide and 28 dp tall at the bottom-left corner.
        canvas.drawRect(0.0f, (float) getHeight() - XingjiMapView.access$dp(xingjiMapView, 28), XingjiMapView.access$dp(xingjiMapView, 95), getHeight(), paint);
        // Resetting the mode and compositing the layer first makes the boundaries draw normally
        // over the fog.
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
        for (BoundaryRenderPath renderPath : xingjiMapView.boundaryRenderPaths) {
            ArrayList list_latLng = renderPath.points;
            boolean active = renderPath.active;
            boolean selected = renderPath.selected;
            // Fewer than three points cannot enclose an area, so those paths are skipped.
            if (list_latLng.size() >= 3) {
                Path path = new Path();
                Iterator it = renderPath.points.iterator();
                int i = 0;
                while (it.hasNext()) {
                    boolean first = true;
                    Object next = it.next();
                    int nextIndex = i + 1;
                    // The index only goes negative after int overflow. The first point starts the
                    // path with moveTo, and each later point adds a lineTo.
                    if (i < 0) {
                        ListUtil.throwIndexOverflow();
                        throw null;
                    }
                    Point screenLocation2 = aMap.getProjection().toScreenLocation((LatLng) next);
                    if (i != 0) {
                        first = false;
                    }
                    if (first) {
                        path.moveTo(screenLocation2.x, screenLocation2.y);
                    } else {
                        path.lineTo(screenLocation2.x, screenLocation2.y);
                    }
                    i = nextIndex;
                }
                path.close();
                // Only selected or active boundaries get a translucent fill, and selected takes
                // precedence when the color is chosen.
                if (selected || active) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(selected ? Equality.areEqual(xingjiMapView.getMapStyle(), "dark") ? Color.argb(22, 45, 145, 255) : Color.argb(20, 246, 119, 48) : Equality.areEqual(xingjiMapView.getMapStyle(), "dark") ? Color.argb(31, 70, 190, 150) : Color.argb(33, 70, 160, 115));
                    canvas.drawPath(path, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // The stroke is 3, 2.5 or 1.35 dp, scaled by density. For example, a selected
                // boundary at density 2 gets a 6 px stroke.
                paint.setStrokeWidth((selected ? 3.0f : active ? 2.5f : 1.35f) * getResources().getDisplayMetrics().density);
                paint.setColor(Equality.areEqual(xingjiMapView.getMapStyle(), "dark") ? selected ? Color.rgb(73, 166, 255) : !active ? Color.argb(190, 54, 119, 184) : Color.rgb(85, 207, 165) : selected ? Color.rgb(227, 79, 32) : !active ? Color.argb(205, 73, 107, 92) : Color.rgb(57, 143, 98));
                canvas.drawPath(path, paint);
            }
        }
        // Leaves the paint in FILL style for the next frame's hole circles.
        paint.setStyle(Paint.Style.FILL);
    }
}
