/*
 * Calls the map module's functions by name through a module host, as the JS side would, with a
 * recording promise for each call. call() waits until that promise settles, so functions that
 * answer on other threads or loopers can be asserted on directly. Module events are recorded as
 * their name and status to check their order. The MP4 muxer is swapped for a file-writing shadow.
 * Each test creates the host and a resumed activity and destroys the host and the shared
 * navigation instance afterwards, so no trip or journal state carries into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.TestLoopers;
import com.amap.api.navi.custom.NaviPageActivity;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.modules.ModuleHolder;
import expo.modules.xingjimap.XingjiMapView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The XingjiMap module's functions as JavaScript calls them, through the module host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMp4Muxer.class)
public class XingjiMapModuleTest {
    /**
     * Origin and destination points as the JSON text the navigation and route functions take.
     */
    private static final String BEIJING = "{\"latitude\":39.9087,\"longitude\":116.3975}";
    private static final String PALACE = "{\"latitude\":39.9175,\"longitude\":116.3970}";
    private Application app;
    private AppContext appContext;
    private Activity activity;
    private ModuleHolder holder;
    /**
     * Each event is recorded as its name plus the status field of its body, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appContext = new AppContext(new ReactApplicationContext(app));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set as the current activity so functions that launch pages or pickers have a host to
        // start them from.
        appContext.setCurrentActivity(activity);
        holder = new ModuleHolder(new XingjiMapModule(), appContext);
        holder.setEventListener((name, body) -> events.add(name + " " + ((Map) body).get("status")));
        holder.onCreate();
    }

    @After
    public void tearDown() {
        holder.onDestroy();
        // The navigation instance is shared across the process, so it is destroyed to keep one
        // test's route or emulation from reaching the next.
        AMapNavi.destroy();
    }

    private RecordingPromise call(String name, Object... args) {
        RecordingPromise promise = new RecordingPromise();
        // Dispatches by function name; the promise may be settled later on another thread, hence
        // the wait below.
        holder.call(name, promise, args);
        TestLoopers.waitFor(promise::settled);
        return promise;
    }

    private static Object field(Object map, String key) {
        return ((Map) map).get(key);
    }

    @Test
    public void searchPlacesFindsByKeywordWithinItsInputBounds() {
        // Surrounding spaces are trimmed before the keyword is searched.
        List<?> found = (List<?>) call("searchPlaces", "  故宫 ").value;
        assertEquals(1, found.size());
        assertEquals("北京市东城区景山前街4号", field(found.get(0), "address"));
        assertEquals("AMAP_SEARCH", call("searchPlaces", "   ").code);
        // 121 characters is one over the 120-character limit the message states.
        assertEquals("请输入 1 到 120 字的地点名称", call("searchPlaces", "景".repeat(121)).message);
    }

    @Test
    public void planDrivingRouteResolvesThePathAndEmulatesWhenAsked() {
        // The arguments are the travel mode, origin, destination and an emulate flag; with emulate
        // set, the navigation state reads 2 afterwards.
        Object route = call("planDrivingRoute", "drive", BEIJING, PALACE, true).value;
        assertEquals(979, field(route, "distance"));
        assertEquals(2, ((List<?>) field(route, "points")).size());
        assertEquals(2, AMapNavi.getInstance(app).getNaviState());
        // An unknown travel mode is refused with AMAP_ROUTE.
        assertEquals("AMAP_ROUTE", call("planDrivingRoute", "boat", BEIJING, PALACE, false).code);
    }

    @Test
    public void convertGpsShiftsPointsInChinaOnly() {
        Object converted = call("convertGps", 39.9087, 116.3975).value;
        assertEquals(39.91010, (Double) field(converted, "latitude"), 1e-4);
        assertEquals(116.40374, (Double) field(converted, "longitude"), 1e-4);
        // A point outside China comes back unchanged, checked with zero tolerance.
        assertEquals(35.6812, (Double) field(call("convertGps", 35.6812, 139.7671).value, "latitude"), 0);
    }

    @Test
    public void cityLookupsNameTheNearestPlacesCity() {
        Object city = call("lookupCity", 39.9073, 116.3913).value;
        assertEquals("110100", field(city, "cityCode"));
        assertEquals("北京市", field(city, "cityName"));
        // A point with no city found is rejected by lookupCity, while lookupCityName resolves null
        // for that same point.
        assertEquals("CITY_LOOKUP", call("lookupCity", 20.0, 120.0).code);
        assertEquals("上海市", call("lookupCityName", 31.2400, 121.4900, "gcj02").value);
        assertNull(call("lookupCityName", 20.0, 120.0, "gcj02").value);
    }

    @Test
    public void searchAttractionsKeepsToTheCity() {
        // The arguments are an empty keyword, a city name and a code; the first hit lies in 浙江省,
        // the province of the named city.
        List<?> found = (List<?>) call("searchAttractions", "", "杭州市", "110000").value;
        assertEquals(2, found.size());
        assertEquals("西湖", field(found.get(0), "name"));
        assertEquals("浙江省", field(found.get(0), "province"));
    }

    @Test
    public void selectPhotoLocationsResolvesWhatThePickerReturns() {
        RecordingPromise picked = new RecordingPromise();
        // Called without waiting, because the promise only settles once the picker returns a
        // result.
        holder.call("selectPhotoLocations", picked, 2.0);
        shadowOf(Looper.getMainLooper()).idle();
        // The request code of the launched picker routes the fake result back to this call.
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        appContext.onActivityResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/7")));
        PhotoPickerResult result = (PhotoPickerResult) picked.value;
        assertFalse(result.getCancelled());
        assertEquals("content://media/picker/0/7", result.getPhotos().get(0).get("uri"));
    }

    @Test
    public void navigationIsJournaledFromStartToAcknowledgement() throws Exception {
        // trip-0 names an unsupported mode, and its refusal is what emits the first, failed event.
        assertEquals("不支持的出行方式：boat", call("startNavigation", "{\"id\":\"trip-0\",\"mode\":\"boat\",\"origin\":" + BEIJING + ",\"destination\":" + PALACE + "}").message);
        call("startNavigation", "{\"id\":\"trip-1\",\"emulate\":true,\"origin\":" + BEIJING + ",\"destination\":" + PALACE + "}");
        // Starting returns before navigation is active, so the test waits for the flag.
        TestLoopers.waitFor(() -> Boolean.TRUE.equals(holder.callSync("isNavigationActive")));
        File dir = AmapSupport.journalDir(app);
        assertTrue(new File(dir, "active.json").exists());
        // A second trip is refused while trip-1's journal entry is active.
        assertEquals("已有导航正在进行", call("startNavigation", "{\"id\":\"trip-2\",\"origin\":" + BEIJING + ",\"destination\":" + PALACE + "}").message);
        // The host shows the page the journal opened; the emulated drive reaches the journal through it.
        Robolectric.buildActivity(NaviPageActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Two minutes of looper time let the emulated drive arrive, which closes the journal and
        // removes active.json.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(new File(dir, "active.json").exists());
        // failed comes from trip-0 and active then arrived from trip-1.
        assertEquals(List.of("onNavigationChanged failed", "onNavigationChanged active", "onNavigationChanged arrived"), events);
        JSONArray results = new JSONArray((String) call("getNavigationResults").value);
        assertEquals("arrived", results.getJSONObject(0).getString("status"));
        assertTrue(results.getJSONObject(0).getJSONArray("route").length() > 10);
        assertFalse((Boolean) holder.callSync("isNavigationActive"));
        call("ackNavigationResult", "trip-1");
        // Acknowledging trip-1 removes its result, leaving an empty list.
        assertEquals("[]", call("getNavigationResults").value);
        // An id containing a path is refused rather than used as a file name.
        assertEquals("NAVI_JOURNAL", call("ackNavigationResult", "../trip-1").code);
    }

    @Test
    public void anInterruptedJournalIsClosedAtItsLastReadableLocation() throws Exception {
        File dir = AmapSupport.journalDir(app);
        // Simulates a trip left open: an active entry with no end, and a route file whose last
        // line is cut off mid-record.
        FileIo.writeText(new File(dir, "active.json"), "{\"id\":\"trip-9\",\"status\":\"active\",\"startedAt\":\"2024-01-01T00:00:00.000Z\"}");
        FileIo.writeText(new File(dir, "trip-9.jsonl"), "{\"latitude\":1,\"longitude\":2,\"timestamp\":0}\n{\"latitude\":1,\"longitude\":2,\"timestamp\":60000}\n{\"latitude\":1,\"lo");
        // Reading the results closes the open trip as interrupted; the cut-off line is skipped, so
        // two points remain and endedAt is the last complete point's timestamp, 60000 ms after the
        // epoch.
        JSONObject result = new JSONArray((String) call("getNavigationResults").value).getJSONObject(0);
        assertEquals("interrupted", result.getString("status"));
        assertEquals("1970-01-01T00:01:00.000Z", result.getString("endedAt"));
        assertEquals(2, result.getJSONArray("route").length());
        assertFalse(new File(dir, "active.json").exists());
    }

    @Test
    public void encodeRoutebookMp4WritesAnMp4OfTheFrames() throws Exception {
        Devices.install();
        File frame = new File(app.getCacheDir(), "frame.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(frame)) {
            android.graphics.Bitmap.createBitmap(96, 54, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        File output = new File(app.getCacheDir(), "book.mp4");
        // A single frame file yields 10 encoded frames written through the shadow muxer.
        Object encoded = call("encodeRoutebookMp4", output.getPath(), "t", "s", 1.0, 10.0, List.of(frame.getPath())).value;
        assertEquals(10, field(encoded, "frames"));
        // The reported size matches the file actually written.
        assertEquals(output.length(), field(encoded, "sizeBytes"));
        assertTrue(output.length() > 10 * 777600);
    }
}
