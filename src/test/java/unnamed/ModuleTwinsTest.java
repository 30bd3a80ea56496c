/*
 * Calls XingjiMapModule's numbered actions and bridge tasks directly, plus its search callbacks,
 * under Robolectric with ShadowMp4Muxer in place. setUp gives each test a fresh AppContext, a
 * resumed Activity set as current, and a module bound through a ModuleHolder. The action helper
 * invokes an id with a RecordingPromise and waits for it to settle, so asynchronous results are in
 * place before the asserts. The tests cover update-file checks, attraction search, photo picker
 * limits, permission and busy state, route planning, video rendering, opening links, reading the
 * journal, and search failures.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.amap.api.navi.TestLoopers;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.modules.ModuleHolder;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The modules' compiled twins called directly, for the cases the JS functions do not reach. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMp4Muxer.class)
public class ModuleTwinsTest {
    private static final String A = "{\"latitude\":39.9087,\"longitude\":116.3975}";
    private static final String B = "{\"latitude\":39.9175,\"longitude\":116.3970}";
    private Application app;
    private AppContext appContext;
    private Activity activity;
    private XingjiMapModule module;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appContext = new AppContext(new ReactApplicationContext(app));
        // setup() drives the activity to resumed; making it current lets the picker and link
        // actions start activities from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appContext.setCurrentActivity(activity);
        module = new XingjiMapModule();
        // The holder is built only so that it binds the module to appContext; the reference is not
        // kept.
        new ModuleHolder(module, appContext);
    }

    private RecordingPromise action(int id, Object... args) {
        RecordingPromise promise = new RecordingPromise();
        new AmapModuleAction(module, id).invoke(args, promise);
        // Blocks until the promise is resolved or rejected, so callers can read value, code or
        // message at once.
        TestLoopers.waitFor(promise::settled);
        return promise;
    }

    /**
     * Returns the IllegalArgumentException message. fail throws when nothing is thrown, so the
     * return after it only satisfies the compiler.
     */
    private static String failure(Runnable call) {
        try {
            call.run();
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        fail("no failure");
        return null;
    }

    @Test
    public void action0TakesOnlyAnUpdateFile() throws Exception {
        File apk = new File(app.getCacheDir(), "updates/a.apk");
        apk.getParentFile().mkdirs();
        kotlin.io.FilesKt.writeText(apk, "x", kotlin.text.Charsets.UTF_8);
        assertEquals(Unit.INSTANCE, new AmapModuleAction(module, 0).invoke(new Object[]{Uri.fromFile(apk).toString()}, null));
        assertEquals("UPDATE_FILE_URI_REQUIRED", failure(() -> new AmapModuleAction(module, 0).invoke(new Object[]{"content://x/a.apk"}, null)));
    }

    @Test
    public void action5SearchesAValidCitysAttractions() {
        // A six-digit code with city and province names yields three results, each carrying the
        // code as cityAdcode.
        List<?> found = (List<?>) action(5, "510100", "成都市", "四川省").value;
        assertEquals(3, found.size());
        assertEquals("510100", ((Map) found.get(0)).get("cityAdcode"));
        // A four-digit code is rejected with a message instead of reaching the search.
        assertEquals("城市信息无效", action(5, "5101", "成都市", "四川省").message);
        // A blank city name rejects with the AMAP_ATTRACTIONS code.
        assertEquals("AMAP_ATTRACTIONS", action(5, "510100", " ", "四川省").code);
    }

    @Test
    public void action8KeepsTheLimitOneRequestAndThePermission() {
        // The limit must lie in 1..20; both 0 and 21 are rejected.
        assertEquals("PHOTO_SELECTION_LIMIT", action(8, 0).code);
        assertEquals("PHOTO_SELECTION_LIMIT", action(8, 21).code);
        // 20 is a valid limit, but without ACCESS_MEDIA_LOCATION the call is rejected and leaves
        // no pending promise behind.
        RecordingPromise denied = action(8, 20);
        assertEquals("PHOTO_LOCATION_PERMISSION_REQUIRED", denied.code);
        assertNull(module.pendingPromise);

        shadowOf(app).grantPermissions("android.permission.ACCESS_MEDIA_LOCATION");
        RecordingPromise first = new RecordingPromise();
        // Not waited on: this request stays pending while the picker is open.
        new AmapModuleAction(module, 8).invoke(new Object[]{1}, first);
        // A second request while the first is pending is rejected with PHOTO_PICKER_BUSY.
        assertEquals("PHOTO_PICKER_BUSY", action(8, 1).code);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.provider.action.PICK_IMAGES", picker.intent.getAction());
        // Delivering a cancelled result with the picker's request code resolves the first promise
        // as cancelled and clears pendingPromise, so later requests are free again.
        appContext.onActivityResult(picker.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(((PhotoPickerResult) first.value).getCancelled());
        assertNull(module.pendingPromise);
    }

    @Test
    public void defaultActionPlansADriveRouteThroughAtMostThreeWayPoints() {
        String way = "{\"latitude\":39.92,\"longitude\":116.40}";
        // One waypoint between A and B yields three route points and about 1652.3 of distance.
        Map<?, ?> route = (Map<?, ?>) action(10, A, B, "[" + way + "]", true).value;
        assertEquals(3, ((List<?>) route.get("points")).size());
        assertEquals(1652.3, (Double) route.get("distance"), 0.1);
        // Four waypoints exceed the limit of three and are rejected with a message.
        assertEquals("每段最多支持 3 个关键途经点", action(10, A, B, "[" + way + "," + way + "," + way + "," + way + "]", false).message);
        // A waypoint without longitude rejects with the AMAP_ROUTE code instead of a message.
        assertEquals("AMAP_ROUTE", action(10, A, B, "[{\"latitude\":1}]", false).code);
    }

    @Test
    public void bridgeTasksRenderTheRouteVideoOpenLinksAndReadTheJournal() {
        Devices.install();
        String route = "{\"route\":[" + A + "," + B + "]}";
        String video = (String) new BridgeTask(module, 1).invoke(new Object[]{route, "title", "sub", 979.0, 5, List.of()});
        // The file length is 75 times the 960x540 NV21 size, plus 32 bytes.
        assertEquals(75L * 777600 + 32, new File(video).length());
        // A route with one point throws IllegalArgumentException, caught here by failure.
        assertEquals("路线点不足，无法制作视频", failure(() -> new BridgeTask(module, 1).invoke(new Object[]{"{\"route\":[" + A + "]}", "t", "s", 1.0, 5, List.of()})));

        new BridgeTask(module, 3).invoke(new Object[]{"https://example.org/trip"});
        // Task 3 starts an activity whose data is the given URL.
        assertEquals(Uri.parse("https://example.org/trip"), shadowOf(activity).getNextStartedActivity().getData());

        RecordingPromise journal = new RecordingPromise();
        new BridgeTask(module, 4).invoke(new Object[]{journal});
        TestLoopers.waitFor(journal::settled);
        // On a fresh app the journal reads as an empty JSON array.
        assertEquals("[]", journal.value);
    }

    @Test
    public void searchHandlersRejectFailedSearchesAndTakeNoResultAsEmpty() {
        RecordingPromise places = new RecordingPromise();
        // Status 1804 with no result rejects with a message that includes the status.
        new PoiSearchResultHandler(places).onPoiSearched(null, 1804);
        assertEquals("高德地点搜索失败（1804），请检查 Key 的搜索服务权限与网络", places.message);
        RecordingPromise attractions = new RecordingPromise();
        // Status 1000 with no result resolves to an empty list instead of rejecting.
        new PoiSearchCallback(attractions, "110100", "北京市", "北京市").onPoiSearched(null, 1000);
        assertEquals(List.of(), attractions.value);
        // Runs any work the callbacks posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
