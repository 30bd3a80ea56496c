/*
 * Renders map and route output into ARGB bitmaps under native graphics and checks individual pixel
 * values. The first test sets props through ModuleHolder, applies them together, and lays the view
 * out at 800x800. It idles the main looper so the ready event fires, then reads the fog overlay
 * child pixel by pixel, before and after destroyView. The second test draws route frames with
 * RouteImageUtils, locates the start point with its projection helpers, and checks the sizes and
 * byte values that bitmapToNv21 produces for a solid red frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.modules.ModuleHolder;
import expo.modules.xingjimap.XingjiMapView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What the map view and the route frames draw, read back as pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapDrawingTest {
    /**
     * One active boundary coded "A": a rectangle from latitude 30.23 to 30.26 and longitude 120.13
     * to 120.17.
     */
    private static final String SQUARE = "[{\"code\":\"A\",\"active\":true,\"points\":[{\"latitude\":30.23,\"longitude\":120.13},"
            + "{\"latitude\":30.26,\"longitude\":120.13},{\"latitude\":30.26,\"longitude\":120.17},{\"latitude\":30.23,\"longitude\":120.17}]}]";

    /**
     * The view must already be laid out; at width or height 0, Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void appliedPropsDrawFogClearedAtCellsAndTheSelectedBoundary() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleHolder holder = new ModuleHolder(new XingjiMapModule(), new AppContext(new ReactApplicationContext(app)));
        List<String> events = new ArrayList<>();
        holder.setEventListener((name, body) -> events.add(name));
        XingjiMapView view = (XingjiMapView) holder.createView(app);
        holder.setProp(view, "mapStyle", "dark");
        // The viewport centre equals the single fog cell, so after layout the cell sits at the
        // view centre (400, 400).
        holder.setProp(view, "initialViewportJson", "{\"latitude\":30.2430,\"longitude\":120.1500,\"zoom\":13}");
        holder.setProp(view, "fogJson", "[{\"latitude\":30.2430,\"longitude\":120.1500}]");
        holder.setProp(view, "cityBoundariesJson", SQUARE);
        holder.setProp(view, "selectedBoundaryCode", "A");
        // Props set above take effect only when updateProps applies them together.
        holder.updateProps(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 800);
        // Runs work posted to the main looper; the onReady event is emitted there, not during
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onReady"), events);

        // Index 1 is the fog overlay drawn over the map.
        View fog = view.getChildAt(1);
        Bitmap pixels = draw(fog);
        // The cell is cleared of fog; inside the selected boundary only its light fill remains.
        assertEquals(22, Color.alpha(pixels.getPixel(400, 400)));
        // Twenty pixels right of the cleared cell the fog stays nearly opaque.
        assertTrue(Color.alpha(pixels.getPixel(420, 400)) > 200);
        assertEquals(209, Color.alpha(pixels.getPixel(700, 100)));
        // The boundary's northern edge at longitude 120.15 is projected to screen coordinates,
        // where the outline colour is drawn.
        Point corner = view.map.getProjection().toScreenLocation(new LatLng(30.26, 120.15));
        // OR-ing in 0xff000000 forces full alpha so only the RGB channels are compared.
        assertEquals(Color.rgb(73, 166, 255), pixels.getPixel(corner.x, corner.y) | 0xff000000);

        holder.destroyView(view);
        // After destroyView the overlay draws nothing, even at a point that had alpha 209 before.
        assertEquals(0, Color.alpha(draw(fog).getPixel(700, 100)));
    }

    @Test
    public void routeFramesShowProgressAndConvertToNv21() throws Exception {
        JSONArray route = new JSONArray("[{\"latitude\":30.20,\"longitude\":120.10},{\"latitude\":30.30,\"longitude\":120.20}]");
        Bitmap frame = RouteImageUtils.drawRouteMap(route, new JSONArray(), new JSONArray(), "t", "s", 1.0, 1f, null);
        Pair start = new Pair(30.20, 120.10);
        // The start point's pixel comes from projectX and projectY with these arguments; the frame
        // shows the route colour there.
        float x = RouteImageUtils.projectX(120.10, 120.20, 3620f, start);
        float y = RouteImageUtils.projectY(362f, 30.20, 30.30, 3620f, start);
        assertEquals(Color.rgb(85, 149, 194), frame.getPixel((int) x, (int) y));
        JSONArray onePoint = new JSONArray("[{\"latitude\":30.20,\"longitude\":120.10}]");
        // A one-point route still yields a 960-wide frame instead of failing.
        assertEquals(960, RouteImageUtils.drawRouteMap(onePoint, new JSONArray(), new JSONArray(), "t", "s", 0.0, 0f, null).getWidth());

        Bitmap red = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        byte[] nv21 = RouteImageUtils.bitmapToNv21(red);
        // 960*540 = 518400 luma bytes plus half that again for chroma: 518400 + 259200 = 777600.
        assertEquals(777600, nv21.length);
        // For pure red, 0.257*255 + 16 = 81.5, which rounds to 82, the BT.601 limited-range luma.
        assertEquals(82, nv21[0] & 0xff);
        // Chroma starts at 518400. The byte there is 90, and the byte 129600 further on (a quarter
        // of the luma size) is 240, the two BT.601 chroma values for pure red.
        assertEquals(90, nv21[518400] & 0xff);
        assertEquals(240, nv21[648000] & 0xff);
        // The last byte is non-zero, so the conversion fills the buffer to the end.
        assertTrue(nv21[777599] != 0);
    }
}
