package com.amap.api.navi.custom;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.col._3nsl.RouteOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.core.NaviLocationCache;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

/**
 * The navigation screen's controller over AMapNavi, for the route the page shows. It starts
 * (GPS), resumes and stops the navigation and runs the emulation; its pause and stop are the zoom
 * buttons' zoom in and out (NaviOverlayManager), within 3 to 20. It hands the broadcast
 * mode, re-planning (the recalculate control and a new strategy) and the parallel or elevated
 * road switch to AMapNavi. The map's view-side state (follow mode, style, zoom, ranges...) is
 * kept in a Bundle, which saveState and restoreInstanceState carry.
 */
public class DefaultNaviController implements NaviController {
    private static final float DEFAULT_ZOOM = 17;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final AMapNavi navi;
    private final AMapNaviPath route;
    private final Bundle state = new Bundle();

    public DefaultNaviController(Context context, AMapNaviPath route) {
        this.navi = AMapNavi.getInstance(context.getApplicationContext());
        this.route = route;
    }

    /** The page opens: the plain map has no route to draw. */
    @Override
    public void onCreate() {
    }

    /** The page goes to the background: the map stand-in has nothing to stop drawing. */
    @Override
    public void onPause() {
    }

    @Override
    public void startNavi() {
        navi.startNavi(1);
    }

    /** Zoom in: the map one level closer. */
    @Override
    public void pause() {
        setScale(Math.min(MAX_ZOOM, state.getFloat("scale", DEFAULT_ZOOM) + 1));
    }

    @Override
    public void resume() {
        navi.resumeNavi();
    }

    /** Zoom out: the map one level farther. */
    @Override
    public void stop() {
        setScale(Math.max(MIN_ZOOM, state.getFloat("scale", DEFAULT_ZOOM) - 1));
    }

    /** The navigation ends; the page stays. */
    @Override
    public void destroy() {
        navi.stopNavi();
    }

    /** The page closes. */
    @Override
    public void endNavi() {
        destroy();
    }

    @Override
    public void startSimulation() {
        navi.startNavi(2);
    }

    @Override
    public void stopSimulation() {
        if (isSimulating()) {
            navi.stopNavi();
        }
    }

    @Override
    public boolean isSimulating() {
        return navi.getNaviState() == 2;
    }

    /** The emulation is moving: started and not paused. */
    @Override
    public boolean isRunning() {
        return isSimulating() && !"paused".equals(navi.getNaviStatusText());
    }

    /** The map's settings back to their start. */
    @Override
    public void reset() {
        state.clear();
    }

    /** None: the plain map draws no route (RouteOverlay). */
    @Override
    public RouteOverlay getPathOverlay() {
        return null;
    }

    /** Nothing is drawn to refresh: getNaviPath always reads the path AMapNavi has now. */
    @Override
    public void refresh() {
    }

    /** Takes the screen's state; null (the page exits) clears it. */
    @Override
    public void restoreInstanceState(Bundle bundle) {
        if (bundle == null) {
            state.clear();
        } else {
            state.putAll(bundle);
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putAll(state);
    }

    /** The broadcast mode (1 concise, 2 detailed, 3 silent). */
    @Override
    public void setBroadcastMode(int mode) {
        state.putInt("laneMode", mode);
        navi.setBroadcastMode(mode);
    }

    /** The recalculate control: plans again with the strategy. */
    @Override
    public void recalculate(int strategy) {
        navi.reCalculateRoute(strategy);
    }

    /** A strategy chosen in the strategy dialog: plans again with it. */
    @Override
    public void setStrategy(int strategy) {
        state.putInt("tiltAngle", strategy);
        navi.reCalculateRoute(strategy);
    }

    /** 1 the parallel road, 2 the elevated road. */
    @Override
    public void switchParallelRoad(int road) {
        state.putInt("routeStyle", road);
        navi.switchParallelRoad(road);
    }

    @Override
    public void setFollowMode(boolean enabled) {
        state.putBoolean("followMode", enabled);
    }

    @Override
    public void setBearingMode(int value) {
        state.putInt("bearingMode", value);
    }

    /** A MapStyle value. */
    @Override
    public void setMode(int value) {
        state.putInt("mode", value);
    }

    @Override
    public void setRouteVisible(boolean visible) {
        state.putBoolean("routeVisible", visible);
    }

    @Override
    public void setZoomFollow(int value) {
        state.putInt("zoomFollow", value);
    }

    @Override
    public void setNightView(boolean enabled) {
        state.putBoolean("nightView", enabled);
    }

    /** Where the map area starts beside the cards (px). */
    @Override
    public void setRouteRange(int start, int end) {
        state.putIntArray("routeRange", new int[] {start, end});
    }

    @Override
    public void setAutoZoom(boolean enabled) {
        state.putBoolean("autoZoom", enabled);
    }

    @Override
    public void setScale(float scale) {
        state.putFloat("scale", scale);
    }

    @Override
    public void setPadding(int value) {
        state.putInt("padding", value);
    }

    @Override
    public void setPaddingRect(Rect rect) {
        state.putParcelable("paddingRect", rect);
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        state.putBoolean("compassEnabled", enabled);
    }

    /** The traffic button's state. */
    @Override
    public void setTrafficEnabled(boolean enabled) {
        state.putBoolean("trafficEnabled", enabled);
    }

    @Override
    public void setViewSize(int width, int height) {
        state.putIntArray("viewSize", new int[] {width, height});
    }

    /** The overview button's state: what setRouteVisible keeps. */
    @Override
    public boolean isRouteVisible() {
        return state.getBoolean("routeVisible");
    }

    /** The path AMapNavi navigates, else the page's route. */
    @Override
    public AMapNaviPath getNaviPath() {
        AMapNaviPath path = navi.getNaviPath();
        return path != null ? path : route;
    }

    /** Metres left along the path from the latest location; the whole path before any. */
    @Override
    public double getRemainDistance() {
        AMapNaviPath path = getNaviPath();
        if (path == null) {
            return DEFAULT_REMAIN_DISTANCE;
        }
        AMapNaviLocation here = NaviLocationCache.getLocation();
        return here == null ? path.getAllLength() : remaining(path.getCoordList(), here.getCoord(), new int[1]);
    }

    /** Where the map looks for a location while it follows the car; null when it does not. */
    public CameraPosition cameraAt(AMapNaviLocation location) {
        if (!state.getBoolean("followMode", true)) {
            return null;
        }
        NaviLatLng coord = location.getCoord();
        return new CameraPosition(new LatLng(coord.getLatitude(), coord.getLongitude()), state.getFloat("scale", DEFAULT_ZOOM), 0, location.getBearing());
    }

    /** The guidance at a location: the path's length, what is left of it and the next turn. */
    public InnerNaviInfo guidanceAt(AMapNaviLocation location) {
        AMapNaviPath path = getNaviPath();
        if (path == null) {
            return null;
        }
        List<NaviLatLng> coords = path.getCoordList();
        int[] next = new int[1];
        double left = remaining(coords, location.getCoord(), next);
        int icon = InnerNaviInfo.ICON_ARRIVE;
        if (next[0] < coords.size() - 1) {
            double turn = bearing(coords.get(next[0]), coords.get(next[0] + 1)) - bearing(coords.get(next[0] - 1), coords.get(next[0]));
            turn = (turn + 540) % 360 - 180;
            icon = turn > 30 ? InnerNaviInfo.ICON_RIGHT : turn < -30 ? InnerNaviInfo.ICON_LEFT : InnerNaviInfo.ICON_STRAIGHT;
        }
        return new InnerNaviInfo(path.getAllLength(), (int) Math.round(left), icon, null);
    }

    /**
     * Metres left from the point of the path nearest to here: the rest of the segment here lies
     * on (the one it strays least from) and all segments after it. next[0] gets the index of that
     * segment's end.
     */
    private static double remaining(List<NaviLatLng> coords, NaviLatLng here, int[] next) {
        double best = Double.MAX_VALUE;
        double left = 0;
        double after = 0;
        for (int i = coords.size() - 1; i > 0; i--) {
            double segment = meters(coords.get(i - 1), coords.get(i));
            double toEnd = meters(here, coords.get(i));
            double stray = meters(coords.get(i - 1), here) + toEnd - segment;
            if (stray < best) {
                best = stray;
                left = after + Math.min(toEnd, segment);
                next[0] = i;
            }
            after += segment;
        }
        return left;
    }

    private static double meters(NaviLatLng a, NaviLatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    private static double bearing(NaviLatLng a, NaviLatLng b) {
        float[] result = new float[2];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[1];
    }
}
