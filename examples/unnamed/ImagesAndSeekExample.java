/*
 * Calls several fragments directly: a model loader and decoders over a PNG built in memory, two
 * seek maps, a dialog fragment, a reflective menu dispatcher and a rectangle test. The PNG is
 * 64x32. It is fed once as a data URI through the loader and once as raw bytes in a ByteBuffer, so
 * the two decode paths can be compared.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

/** The image, seek-map and UI fragments as their libraries call them. */
@RunWith(RobolectricTestRunner.class)
public class ImagesAndSeekExample {
    /**
     * The method is public and static so the dispatcher can invoke it through the Method found by
     * getMethod. Returning true reports the click as handled.
     */
    public static boolean onOpen(MenuItem item) {
        System.out.println("menu handler got item " + item.getItemId());
        return true;
    }

    @Test
    public void run() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        String uri = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        // The lambda drops everything up to the first comma, the data URI header, and
        // Base64-decodes the rest back into the PNG bytes.
        MultiTypeModelLoader loader = new MultiTypeModelLoader((DataUriDecoder) u ->
                new ByteArrayInputStream(Base64.getDecoder().decode(u.substring(u.indexOf(',') + 1))), 1);
        // A 16x16 target is requested from a 64x32 source, and the printed size shows what the
        // decoder produced.
        LoadResult load = loader.buildLoadData(uri, 16, 16, new DecodeOptions());
        Bitmap bitmap = new ImageSourceDecoder(1).decode(load.fetcher().loadData(), 16, 16, new DecodeOptions()).bitmap();
        System.out.println("data URI handled: " + loader.handles(uri) + ", decoded to " + bitmap.getWidth() + "x" + bitmap.getHeight());
        // Here 0 is passed for both target sizes, and the print shows the size that results from
        // that.
        Bitmap full = new ImageSourceDecoder(0).decode(ByteBuffer.wrap(png.toByteArray()), 0, 0, new DecodeOptions()).bitmap();
        System.out.println("byte buffer decoded to " + full.getWidth() + "x" + full.getHeight() + ", heic is " + HeifMimeTypes.mimeByExtension.get("heic"));

        long[] table = new long[100];
        for (int i = 0; i < 100; i++) {
            // The multiplication is done in long before dividing by 100, so the entries rise from
            // 0 to 253. For example, 99 * 256 / 100 = 253 after integer division.
            table[i] = i * 256L / 100;
        }
        SeekTableMap xing = new SeekTableMap(0, 4, 180_000_000, 44100, 2_880_000, table);
        // 90_000_000 is half of the 180_000_000 passed to the map above.
        System.out.println("table seek to 90 s: " + xing.getSeekPoints(90_000_000).first() + ", byte 2000000 plays at " + xing.getTimeUs(2_000_000) + " us");
        // The two arrays pair up entry by entry. The query at 1_500_000 lies past 100_000, the
        // last value in the first array.
        InterpolatingSeekMap mllt = new InterpolatingSeekMap(TimeUtil.TIME_UNSET, new long[] {0, 40_000, 100_000}, new long[] {0, 1000, 2000});
        System.out.println("reference seek to 1.5 s: " + mllt.getSeekPoints(1_500_000).first() + ", duration " + mllt.getDurationUs() + " us");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.dialog = new AlertDialog.Builder(activity).setMessage("Update the services").create();
        fragment.cancelListener = dialog -> System.out.println("dialog cancelled");
        fragment.show(activity.getFragmentManager(), "error");
        // executePendingTransactions makes show take effect now, so isShowing can be read on the
        // next line.
        activity.getFragmentManager().executePendingTransactions();
        System.out.println("dialog showing: " + fragment.dialog.isShowing());
        // Idling after the cancel lets the cancel listener run and print.
        fragment.dialog.cancel();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        MenuItemClickDispatcher menu = new MenuItemClickDispatcher();
        menu.delegate = ImagesAndSeekExample.class.getMethod("onOpen", MenuItem.class);
        System.out.println("menu click handled: " + menu.onMenuItemClick(new RoboMenuItem(7)));
        // These rectangles share only the edge at x = 10, an edge case for an intersection test.
        System.out.println("touching rects intersect: " + RectUtils.intersects(new Rect(0, 0, 10, 10), new Rect(10, 0, 20, 10)));
    }
}
