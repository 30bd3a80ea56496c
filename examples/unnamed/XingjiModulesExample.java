/*
 * Uses one static ModuleHolder field that the test reassigns: first to the map module, then to the
 * speech module, then to a fresh map module for the view. The call helper therefore targets
 * whichever holder was set last. Devices.install and the RECORD_AUDIO grant come before any module
 * is built. The activity is set as current so functions that start activities have one, and
 * @Config installs ShadowMp4Muxer as a shadow. After the test, AMapNavi's singleton is destroyed.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.custom.NaviPageActivity;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.modules.ModuleHolder;
import expo.modules.xingjimap.XingjiMapView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import com.amap.api.navi.TestLoopers;

/**
 * The host's part for the XingjiMap and XingjiSpeech modules: builds them on an app context over
 * the application, runs OnCreate, calls each function by name as JavaScript does and prints what
 * comes back; then creates the map view, sets its props and prints what it draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMp4Muxer.class)
public class XingjiModulesExample {
    /**
     * The field is static so the static call helper can use it.
     */
    private static ModuleHolder holder;

    /**
     * Each call gets its own RecordingPromise and waits until it has settled. It returns the same
     * "name -> promise" line it prints.
     */
    private static String call(String name, Object... args) {
        RecordingPromise promise = new RecordingPromise();
        holder.call(name, promise, args);
        TestLoopers.waitFor(promise::settled);
        String text = name + " -> " + promise;
        System.out.println(text);
        return text;
    }

    /**
     * Reads the whole file into memory and writes each digest byte as two lowercase hex digits.
     * The 32-byte SHA-256 digest becomes 64 characters.
     */
    private static String sha256(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(java.nio.file.Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * This runs even when the test fails, so the navigator singleton never outlives this test.
     */
    @After
    public void tearDown() {
        AMapNavi.destroy();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Devices.install();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        AppContext appContext = new AppContext(new ReactApplicationContext(app));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        appContext.setCurrentActivity(activity);

        holder = new ModuleHolder(new XingjiMapModule(), appContext);
        // Module events print as they arrive, so they appear between call results.
        holder.setEventListener((name, body) -> System.out.println("event " + name + " " + body));
        holder.onCreate();
        System.out.println("== XingjiMap");
        call("searchPlaces", "咖啡");
        call("planDrivingRoute", "drive", "{\"latitude\":39.9087,\"longitude\":116.3975}", "{\"latitude\":39.9175,\"longitude\":116.3970}", false);
        call("convertGps", 39.9087, 116.3975);
        call("lookupCity", 39.9073, 116.3913);
        call("lookupCityName", 31.2400, 121.4900, "gcj02");
        call("searchAttractions", "", "杭州市", "110000");

        RecordingPromise photos = new RecordingPromise();
        // This goes through holder.call and not the call helper, because the promise is expected
        // to settle only after the activity result below. The looper is idled so the picker can be
        // started, and the result is then returned with the request code it used.
        holder.call("selectPhotoLocations", photos, 3);
        shadowOf(Looper.getMainLooper()).idle();
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        appContext.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/picker/0/1")));
        System.out.println("selectPhotoLocations -> " + photos);

        // callSync returns its value directly. It is read before and after startNavigation so the
        // change shows.
        System.out.println("isNavigationActive -> " + holder.callSync("isNavigationActive"));
        call("startNavigation", "{\"id\":\"trip-1\",\"mode\":\"drive\",\"emulate\":true,"
                + "\"origin\":{\"latitude\":39.9087,\"longitude\":116.3975},\"destination\":{\"latitude\":39.9175,\"longitude\":116.3970}}");
        // The static flag on XingjiMapView is waited for on its own, after the startNavigation
        // promise has settled.
        TestLoopers.waitFor(() -> XingjiMapView.isNavigationActive);
        System.out.println("isNavigationActive -> " + holder.callSync("isNavigationActive"));
        // The host shows the navigation page the journal opened; the emulated drive reaches the
        // journal through it, up to the arrival.
        Robolectric.buildActivity(NaviPageActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Two minutes of looper time let the emulated drive run to arrival with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        call("getNavigationResults");
        // The trip-1 result is acknowledged between two reads, so the prints show the results
        // before and after.
        call("ackNavigationResult", "trip-1");
        call("getNavigationResults");

        File apk = new File(app.getCacheDir(), "updates/app-update.apk");
        // FileOutputStream does not create missing directories, so the updates folder is made
        // first.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("not really an APK".getBytes());
        }
        String apkUri = android.net.Uri.fromFile(apk).toString();
        call("getApkSha256", apkUri);
        // The first install passes a 64-character hex string. The second passes the digest sha256
        // computed from the file itself, so the two outcomes can be compared.
        call("installVerifiedApk", apkUri, "0".repeat(64), 2, "1.1");
        call("installVerifiedApk", apkUri, sha256(apk), 2, "1.1");

        List<String> frames = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File frame = new File(app.getCacheDir(), "frame" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(frame)) {
                // Each frame is a 320x180 ARGB_8888 bitmap written out as PNG.
                Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            frames.add(frame.getPath());
        }
        // The two frame paths come from the loop above, and the output goes to the cache
        // directory.
        call("encodeRoutebookMp4", new File(app.getCacheDir(), "routebook.mp4").getPath(), "西湖一日", "步行 6.2 公里", 1.0, 15, frames);

        System.out.println("== XingjiSpeech");
        holder = new ModuleHolder(new SpeechRecognitionModule(), appContext);
        holder.onCreate();
        call("isSystemSpeechRecognitionAvailable");
        RecordingPromise speech = new RecordingPromise();
        // The language tag has spaces around it, so the result shows how the module takes that
        // input.
        holder.call("startSystemSpeechRecognition", speech, " en-us ");
        // triggerOnResults needs an existing recognizer, so results are sent only once the shadow
        // reports one.
        TestLoopers.waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("navigate to the west lake", "navigate to west lake")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        System.out.println("startSystemSpeechRecognition -> " + speech);
        call("cancelSystemSpeechRecognition");
        call("startWavRecording");
        // The 300 ms of real time run between start and stop, and cancel comes after stop.
        Thread.sleep(300);
        call("stopWavRecording");
        call("cancelWavRecording");
        // The speech holder is destroyed before the field is reassigned to the view's module.
        holder.onDestroy();

        System.out.println("== XingjiMap view");
        holder = new ModuleHolder(new XingjiMapModule(), appContext);
        holder.setEventListener((name, body) -> System.out.println("view event " + name + " " + body));
        // The view is built on the activity. updateProps follows the seven setProp calls below.
        XingjiMapView view = (XingjiMapView) holder.createView(activity);
        holder.setProp(view, "mapStyle", "dark");
        holder.setProp(view, "initialViewportJson", "{\"latitude\":30.2430,\"longitude\":120.1500,\"zoom\":13}");
        holder.setProp(view, "fogJson", "[{\"latitude\":30.2430,\"longitude\":120.1500},{\"latitude\":30.2408,\"longitude\":120.1017}]");
        holder.setProp(view, "cityBoundariesJson", "[{\"code\":\"330106\",\"active\":true,\"points\":[{\"latitude\":30.20,\"longitude\":120.08},"
                + "{\"latitude\":30.29,\"longitude\":120.08},{\"latitude\":30.29,\"longitude\":120.18},{\"latitude\":30.20,\"longitude\":120.18}]}]");
        holder.setProp(view, "selectedBoundaryCode", "330106");
        holder.setProp(view, "routeJson", "[{\"latitude\":30.2455,\"longitude\":120.1450},{\"latitude\":30.2430,\"longitude\":120.1500}]");
        // The index is given as a double, 1.0, the form in which JavaScript numbers arrive.
        holder.setProp(view, "selectedIndex", 1.0);
        holder.updateProps(view);
        // An exact 1080x1920 measure and layout gives the view a size before the fog cells are
        // projected to screen points.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("map type " + view.map.getMapType() + ", zoom " + view.map.getCameraPosition().zoom + ", loaded " + view.loaded);
        System.out.println("fog cells on screen:");
        for (com.amap.api.maps.model.LatLng cell : view.fogCells) {
            System.out.println("  " + cell + " at " + view.map.getProjection().toScreenLocation(cell));
        }
        for (BoundaryRenderPath path : view.boundaryRenderPaths) {
            System.out.println("boundary of " + path.points.size() + " points, active " + path.active + ", selected " + path.selected);
        }
        System.out.println("route lines: " + view.map.getPolylines().size() + " of " + view.map.getPolylines().get(0).getPoints().size() + " points");
        holder.destroyView(view);
        // The map and the fog cells are read again after destroyView to show what remains after
        // release.
        System.out.println("released: map " + view.map + ", fog cells " + view.fogCells.size());
    }
}
