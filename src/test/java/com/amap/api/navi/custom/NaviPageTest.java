/*
 * Drives the navigation page end to end under Robolectric, using a route planned once per test
 * from A through B to C and a log of events. Setup plans the route, `open` starts the page from
 * the intent that `showRouteActivity` launches, and `press` and `fix` feed in clicks and GPS
 * fixes. Each of these helpers idles the main looper, so posted work runs before the checks.
 * Listener and callback events land as short strings in `heard`, which the tests compare after
 * clearing it.
 */
package com.amap.api.navi.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.col._3nsl.NaviUpdateType;
import com.amap.api.col._3nsl.NaviViewInfo;
import com.amap.api.col._3nsl.StrategyHelper;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.R;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.ZoomButtonView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NaviPageTest {
    /** North to B, then east to C: a right turn at B. */
    private static final NaviLatLng A = new NaviLatLng(39.9000, 116.4000);
    /**
     * B lies about 111 m north of A (0.001° of latitude).
     */
    private static final NaviLatLng B = new NaviLatLng(39.9010, 116.4000);
    /**
     * C lies about 102 m east of B, since 0.0012° of longitude at latitude 39.9 is roughly 133 m ×
     * cos 39.9°.
     */
    private static final NaviLatLng C = new NaviLatLng(39.9010, 116.4012);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Event log filled by the listeners and the page callback, in arrival order, such as
     * "planned", "started 1", "at lat,lng" or "exit 1".
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Speed of the latest location the page reported, read by the emulation speed checks.
     */
    private float lastSpeed;
    private AMapNavi navi;
    private ActivityController<NaviPageActivity> screen;
    private NaviPageActivity page;

    /**
     * Page callback that turns each event into a log entry, and keeps the reported speed apart so
     * it can be compared as a number.
     */
    private final INaviInfoCallback callback = new INaviInfoCallback() {
        @Override public void onExitPage(int type) { heard.add("exit " + type); }
        @Override public void onLocationChange(AMapNaviLocation location) { lastSpeed = location.getSpeed(); heard.add("at " + location.getCoord()); }
        @Override public void onArriveDestination() { heard.add("arrived"); }
    };

    /**
     * Grants the fine-location permission first, so the location fixes the tests simulate can
     * reach navigation. The route is then planned as A to C via B with strategy 0, and the looper
     * is idled so the planning result arrives. The log is cleared last, so setup's "planned" never
     * shows up in a test.
     */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        navi = AMapNavi.getInstance(app);
        navi.addAMapNaviListener(new AMapNaviListener() {
            @Override public void onCalculateRouteSuccess(AMapCalcRouteResult result) { heard.add("planned"); }
            @Override public void onStartNavi(int type) { heard.add("started " + type); }
        });
        navi.addParallelRoadListener(type -> heard.add("road " + type));
        navi.calculateDriveRoute(Collections.singletonList(A), Collections.singletonList(C), Collections.singletonList(B), 0);
        idle();
        heard.clear();
    }

    /**
     * Takes any opened activity through pause, stop and destroy before destroying the navigation
     * instance it was opened with.
     */
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        AMapNavi.destroy();
    }

    /**
     * Needs the path planned in setup. The activity is built from the intent that
     * `showRouteActivity` started on the application, and `setup()` takes it through create, start
     * and resume.
     */
    private void open() {
        AmapNaviPage.getInstance().showRouteActivity(app, navi.getNaviPath(), callback);
        screen = Robolectric.buildActivity(NaviPageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        page = screen.get();
    }

    /** The screen the page shows: its content view. */
    private NaviView naviView() {
        // Depends on the page's content frame holding the `NaviView` as its first child.
        return (NaviView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void press(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Moves the looper clock on 3 s before each fix, so fixes are spaced in time and delayed work
     * due by then runs. Each fix carries the current wall time and elapsed-realtime stamp.
     */
    private void fix(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /**
     * Runs only work that is already due; nothing scheduled later is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cross area the view draws. */
    private static RectF drawn(EyrieView cross) {
        // A fresh canvas is used, so the shadow's last drawn rectangle is the one this draw made.
        Canvas canvas = new Canvas();
        cross.draw(canvas);
        return shadowOf(canvas).getLastDrawnRect().rect;
    }

    /**
     * Reads the controller's state through its own save call; tests look up keys such as "scale",
     * "routeVisible", "trafficEnabled" and "followMode".
     */
    private Bundle controllerState() {
        Bundle state = new Bundle();
        naviView().getViewListener().saveState(state);
        return state;
    }

    @Test
    public void pageDrivesTheNavigationAndReportsProgressAndExit() {
        open();
        press(R.id.navi_start);
        assertEquals(1, navi.getNaviState());
        assertTrue(heard.contains("started 1"));

        // 39.9005 is halfway from A to B, so the next reported location is this point.
        fix(39.9005, 116.4000);
        assertTrue(heard.contains("at 39.9005,116.4"));
        // A fix on C itself must make arrival the latest event.
        fix(C.getLatitude(), C.getLongitude());
        assertEquals("arrived", heard.get(heard.size() - 1));

        // While navigating for real, back only shows the exit panel; the explicit exit button
        // reports type 1 and finishes.
        press(R.id.navi_back);
        assertEquals(View.VISIBLE, view(R.id.navi_exit_panel).getVisibility());
        assertFalse(page.isFinishing());
        press(R.id.navi_exit);
        assertEquals("exit 1", heard.get(heard.size() - 1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void widgetsShowTurnProgressCameraAndLanes() {
        open();
        press(R.id.navi_start);
        fix(39.9005, 116.4000);
        assertEquals("Turn right", text(R.id.navi_next_turn));
        // Remaining over total distance: from the halfway point about 56 m to B plus 102 m to C
        // gives 158. The whole route is 111 + 102, about 214.
        assertEquals("158 / 214 m", text(R.id.navi_traffic_bar));
        ZoomButtonView zoom = (ZoomButtonView) view(R.id.navi_zoom);
        assertTrue(zoom.getZoomInBtn().isEnabled());

        // Four zoom-ins are followed by a fix, after which zoom-in is disabled and zoom-out stays
        // enabled.
        for (int i = 0; i < 4; i++) {
            zoom.getZoomInBtn().performClick();
        }
        fix(39.9008, 116.4000);
        assertFalse(zoom.getZoomInBtn().isEnabled());
        assertTrue(zoom.getZoomOutBtn().isEnabled());

        // One lane view is made per entry, so three flags give three children.
        naviView().showLaneInfo(new AMapLaneInfo(new boolean[] {false, true, true}));
        assertEquals(View.VISIBLE, view(R.id.navi_lanes).getVisibility());
        assertEquals(3, ((ViewGroup) view(R.id.navi_lanes)).getChildCount());
        naviView().hideLaneInfo();
        assertEquals(View.GONE, view(R.id.navi_lanes).getVisibility());
    }

    @Test
    public void crossViewLaysOutForTheOrientationUnlessLanesAreZoomed() {
        open();
        EyrieView cross = (EyrieView) view(R.id.navi_cross);
        NaviViewInfo info = new NaviViewInfo();
        info.setUpdateType(NaviUpdateType.CrossImage);
        info.setShowingCross(true);
        naviView().updateNaviInfo(info);
        // The cross layout is only drawn after 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With no screen size set, the cross takes full width and 40 % of the height, truncated to
        // int.
        assertEquals(new RectF(0, 0, cross.getWidth(), (int) (cross.getHeight() * 0.4)), drawn(cross));

        // 800 × 400 is wider than tall, so the cross moves to the left half at full height.
        info.setScreenWidth(800);
        info.setScreenHeight(400);
        naviView().updateNaviInfo(info);
        idle();
        assertEquals(new RectF(0, 0, cross.getWidth() / 2, cross.getHeight()), drawn(cross));

        // While lanes are shown, a zero width does not bring back the full-width layout; the
        // half-width rectangle stays.
        naviView().showLaneInfo(new AMapLaneInfo(new boolean[] {true}));
        info.setScreenWidth(0);
        naviView().updateNaviInfo(info);
        idle();
        assertEquals(new RectF(0, 0, cross.getWidth() / 2, cross.getHeight()), drawn(cross));
    }

    @Test
    public void recalculateRunsAfterPauseAndIsThrottled() {
        // Navigation type 2 is started before the page opens, and one second of looper time passes
        // before pause.
        navi.startNavi(2);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(R.id.navi_pause);
        heard.clear();
        press(R.id.navi_recalculate);
        assertEquals(Arrays.asList("planned"), heard);
        // The loading view is removed from the page once planning ends, so the lookup finds
        // nothing.
        assertNull(page.findViewById(R.id.navi_loading));

        // A second recalculation right away plans nothing and only shows a toast.
        press(R.id.navi_recalculate);
        assertEquals(Arrays.asList("planned"), heard);
        assertEquals("O105487_233", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void strategyDialogPlansAgainWithTheChosenPreferences() {
        open();
        press(R.id.navi_start);
        fix(39.9005, 116.4000);
        heard.clear();
        // The stored preference is read before the dialog, so the check can expect it flipped.
        boolean avoided = StrategyHelper.loadConfig().avoidCongestion;
        press(R.id.navi_strategy);
        ViewGroup dialog = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // Clicking the popup's first child and then its last child must replan once and toggle
        // avoid-congestion.
        dialog.getChildAt(0).performClick();
        dialog.getChildAt(dialog.getChildCount() - 1).performClick();
        idle();
        assertEquals(Arrays.asList("planned"), heard);
        assertEquals(!avoided, StrategyHelper.loadConfig().avoidCongestion);
    }

    @Test
    public void emulationPausesResumesCyclesSpeedRefusesRecalculationAndLeavesOnBack() {
        navi.startNavi(2);
        open();
        press(R.id.navi_pause);
        assertEquals("paused", navi.getNaviStatusText());
        press(R.id.navi_resume);
        assertEquals("navigating", navi.getNaviStatusText());

        // In this mode recalculation is refused with a toast, and no "planned" event is logged.
        press(R.id.navi_recalculate);
        assertEquals("O105487_232", ShadowToast.getTextOfLatestToast());
        assertFalse(heard.contains("planned"));

        // Each press steps the speed to the next of 80, 120 and 40. A second of looper time lets a
        // location report carry the new speed into `lastSpeed`.
        for (float speed : new float[] {80, 120, 40}) {
            press(R.id.navi_speed);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(speed, lastSpeed, 0);
        }

        // Here back exits straight away with type 1; the exit panel stays hidden.
        press(R.id.navi_back);
        assertEquals("exit 1", heard.get(heard.size() - 1));
        assertEquals(View.GONE, view(R.id.navi_exit_panel).getVisibility());
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceAreasAreDroppedWhereTheScreenCannotShowThem() {
        AMapServiceAreaInfo[] areas = {new AMapServiceAreaInfo("North", 1200)};
        open();
        NaviView naviView = naviView();
        // Service areas stay hidden until details are enabled on the navigation instance.
        naviView.updateServiceArea(areas);
        assertEquals(View.GONE, view(R.id.navi_service_areas).getVisibility());

        navi.setServiceAreaDetailsEnable(true);
        naviView.updateServiceArea(areas);
        // The text joins name and distance with two spaces.
        assertEquals("North  1200 m", text(R.id.navi_service_areas));
        naviView.updateParallelRoadStatus(new AMapNaviParallelRoadStatus(0, 0));
        assertEquals(View.VISIBLE, view(R.id.navi_service_areas).getVisibility());
        // A parallel-road status with first value 1 hides the areas, while (0, 0) leaves them
        // visible.
        naviView.updateParallelRoadStatus(new AMapNaviParallelRoadStatus(1, 0));
        assertEquals(View.GONE, view(R.id.navi_service_areas).getVisibility());

        naviView.updateServiceArea(areas);
        // Overview mode 6 hides the areas; mode 0 shows them again only after a fresh update.
        naviView.setOverviewMode(6);
        assertEquals(View.GONE, view(R.id.navi_service_areas).getVisibility());
        naviView.setOverviewMode(0);
        naviView.updateServiceArea(areas);
        naviView.setOverviewMode(0);
        assertEquals(View.VISIBLE, view(R.id.navi_service_areas).getVisibility());

        NaviViewInfo cross = new NaviViewInfo();
        cross.setUpdateType(NaviUpdateType.CrossImage);
        cross.setServiceAreaInfos(areas);
        naviView.updateNaviInfo(cross);
        // A cross-image update keeps its service areas while no cross is shown, but once the cross
        // shows the view sets them to null on the info.
        assertEquals(areas, cross.getServiceAreaInfos());
        cross.setShowingCross(true);
        naviView.updateNaviInfo(cross);
        assertNull(cross.getServiceAreaInfos());

        // In landscape, starting navigation hides the areas even right after an update.
        RuntimeEnvironment.setQualifiers("+land");
        naviView.updateServiceArea(areas);
        naviView.onStartNavi(1);
        assertEquals(View.GONE, view(R.id.navi_service_areas).getVisibility());
    }

    @Test
    public void parallelRoadStyleIsSentOnceUntilCleared() {
        open();
        press(R.id.navi_start);
        // Parallel then elevated sends just one style, "road 1". Index 0 of the log, which the
        // check skips, holds the entry logged when navigation starts.
        press(R.id.navi_parallel);
        press(R.id.navi_elevated);
        assertEquals(Arrays.asList("road 1"), heard.subList(1, heard.size()));
        assertTrue(view(R.id.navi_parallel).isActivated());

        // Status (0, 0) clears the sent style, so the next elevated press sends "road 2".
        naviView().updateParallelRoadStatus(new AMapNaviParallelRoadStatus(0, 0));
        press(R.id.navi_elevated);
        assertEquals(Arrays.asList("road 1", "road 2"), heard.subList(1, heard.size()));
    }

    @Test
    public void zoomOverviewAndTrafficClicksReachTheController() {
        open();
        press(R.id.navi_start);
        ZoomButtonView zoom = (ZoomButtonView) view(R.id.navi_zoom);
        // Two zoom-ins and one zoom-out leave the controller's saved scale at 18, with navigation
        // still in state 1.
        zoom.getZoomInBtn().performClick();
        zoom.getZoomInBtn().performClick();
        zoom.getZoomOutBtn().performClick();
        assertEquals(1, navi.getNaviState());
        assertEquals(18, controllerState().getFloat("scale"), 0);

        View overview = view(R.id.navi_overview);
        // Each overview click flips both the saved route visibility and the button's checked
        // state.
        overview.performClick();
        assertTrue(controllerState().getBoolean("routeVisible"));
        assertTrue(((android.widget.Checkable) overview).isChecked());
        overview.performClick();
        assertFalse(controllerState().getBoolean("routeVisible"));
        assertFalse(((android.widget.Checkable) overview).isChecked());

        TrafficButtonView traffic = (TrafficButtonView) view(R.id.navi_traffic);
        assertTrue(traffic.getIsTrafficOpen());
        traffic.performClick();
        // The default `true` makes a missing key fail the check. Turning traffic off leaves follow
        // mode on.
        assertFalse(controllerState().getBoolean("trafficEnabled", true));
        assertTrue(controllerState().getBoolean("followMode", true));
        assertFalse(traffic.getIsTrafficOpen());
    }
}
