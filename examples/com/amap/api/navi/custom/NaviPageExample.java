/*
 * Opens the navigation page for a route the core has just planned and presses its controls in
 * turn. After each press it prints the core's state and the page's status text. The fields navi
 * and page are shared with the helpers press, text and view, so page must be assigned before the
 * first press. After the first page closes, the core starts emulated navigation and a second page
 * opens on the same route for pause, resume and back.
 */
package com.amap.api.navi.custom;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The navigation page as an app opens it, with its controls pressed one after another. */
@RunWith(RobolectricTestRunner.class)
public class NaviPageExample {
    private AMapNavi navi;
    private NaviPageActivity page;

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        navi = AMapNavi.getInstance(app);
        navi.addAMapNaviListener(new AMapNaviListener() {
            @Override public void onCalculateRouteSuccess(AMapCalcRouteResult result) { System.out.println("  core: route planned, id " + result.getRouteid()[0]); }
            @Override public void onCalculateRouteFailure(AMapCalcRouteResult result) { System.out.println("  core: route failed, " + result.getErrorDetail()); }
            @Override public void onStartNavi(int type) { System.out.println("  core: navigation started, type " + type); }
        });
        // The route is planned and the looper idled before showRouteActivity, because the page is
        // handed the path read from the core.
        navi.calculateDriveRoute(Collections.singletonList(new NaviLatLng(39.90870, 116.39750)),
                Collections.singletonList(new NaviLatLng(39.91200, 116.40200)), Collections.singletonList(new NaviLatLng(39.91050, 116.39900)), 0);
        idle();

        INaviInfoCallback callback = new INaviInfoCallback() {
            @Override public void onExitPage(int type) { System.out.println("  callback: onExitPage(" + type + ")"); }
            @Override public void onLocationChange(AMapNaviLocation location) { System.out.println("  callback: at " + location.getCoord()); }
            @Override public void onArriveDestination() { System.out.println("  callback: arrived"); }
        };
        AmapNaviPage.getInstance().showRouteActivity(app, navi.getNaviPath(), callback);
        // Robolectric records started activities without launching them, so the page is built from
        // this captured intent below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("page opened: " + intent.getComponent().getShortClassName() + " for a route of " + navi.getNaviPath().getAllLength() + " m");
        ActivityController<NaviPageActivity> screen = Robolectric.buildActivity(NaviPageActivity.class, intent).setup();
        page = screen.get();

        press("Start", R.id.navi_start);
        // The device reports a fix half way to the way point.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.90960);
        fix.setLongitude(116.39825);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to registered location listeners, unlike
        // setLastKnownLocation. The idle after it lets the page react before the screen texts are
        // read.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        System.out.println("  screen: next turn " + text(R.id.navi_next_turn) + ", " + text(R.id.navi_info) + " left, bar " + text(R.id.navi_traffic_bar));
        System.out.println("(pause and resume act on emulated navigation, navi type 2; see the end)");
        press("Pause", R.id.navi_pause);
        press("Resume", R.id.navi_resume);
        // Recalculate is pressed twice in a row, and the latest toast is read only after the
        // second press.
        press("Recalculate", R.id.navi_recalculate);
        press("Recalculate", R.id.navi_recalculate);
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        // Three presses in a row print the status after each one, so any change from press to
        // press shows in the output.
        press("Speed", R.id.navi_speed);
        press("Speed", R.id.navi_speed);
        press("Speed", R.id.navi_speed);
        // Back is followed by a check of the exit panel's visibility, then by Exit, whose effect
        // is read from isFinishing.
        press("Back", R.id.navi_back);
        System.out.println("  exit panel shown: " + (view(R.id.navi_exit_panel).getVisibility() == View.VISIBLE));
        press("Exit", R.id.navi_exit);
        System.out.println("  page closing: " + page.isFinishing());
        // The rest of the lifecycle runs here, so the page's teardown reaches the core before the
        // core's state is printed.
        screen.pause().stop().destroy();
        System.out.println("page closed: core state " + navi.getNaviState() + " (" + navi.getNaviStatusText() + ")");

        // The app runs emulated navigation on the same route: pause and resume act on it, and back
        // leaves at once.
        navi.startNavi(2);
        // This opens a second page on the same path while emulated navigation runs. Its controller
        // is not kept, so this page is never paused or destroyed before AMapNavi.destroy.
        AmapNaviPage.getInstance().showRouteActivity(app, navi.getNaviPath(), callback);
        page = Robolectric.buildActivity(NaviPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        press("Pause", R.id.navi_pause);
        press("Resume", R.id.navi_resume);
        press("Back", R.id.navi_back);
        System.out.println("  page closing: " + page.isFinishing());
        AMapNavi.destroy();
    }

    /**
     * The looper is idled after the click, so work the click posted has run before core and screen
     * are printed.
     */
    private void press(String label, int id) {
        System.out.println("press " + label);
        view(id).performClick();
        idle();
        System.out.println("  core: state " + navi.getNaviState() + " (" + navi.getNaviStatusText() + ")"
                + "; screen: " + text(R.id.navi_status));
    }

    private CharSequence text(int id) {
        return ((TextView) view(id)).getText();
    }

    /**
     * This reads the page field, so the helpers act on whichever page was assigned last.
     */
    private View view(int id) {
        return page.findViewById(id);
    }

    /**
     * ShadowLooper.idle runs the tasks already due on the main looper without moving its clock
     * forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
