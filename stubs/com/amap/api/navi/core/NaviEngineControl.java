// Stand-in for the navigation engine's Java face (the engine is native code not shipped here). It
// computes from its input: a route is the polyline through start, way points and end (a start
// left out is the latest location; a POI given by id alone is the search stand-in's place of that
// id), its length the great-circle distance and its time from a plain speed per travel mode
// (1 drive, 2 ride, 3 walk, 4 e-bike); it has no road network, so strategies make no other route.
// Listeners hear on the main looper through NaviHandler.
// startNaviType(2) drives the path at the emulator speed, a step a second on the main looper;
// startNaviType(1) follows the fixes pushed in. Settings it has no use for are taken and dropped.
package com.amap.api.navi.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.col._3nsl.VoiceFlags;
import com.amap.api.col._3nsl.VoicePlayer;
import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapCalculateRouteListener;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviNetWorkProxy;
import com.amap.api.navi.AimlessModeListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.TTSPlayListener;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.autonavi.ae.guide.SoundInfo;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.AMapNaviLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.json.JSONObject;

public class NaviEngineControl {
    private static final double EARTH_RADIUS = 6371000;
    /** Plain speeds in km/h by travel mode (1 drive, 2 ride, 3 walk, 4 e-bike). */
    private static final int[] SPEEDS = {0, 40, 15, 5, 20};
    private static final String[] MODES = {"", "drive", "ride", "walk", "e-bike"};
    /** A target this close (m) to a GPS fix counts as reached. */
    private static final double ARRIVE_DISTANCE = 20;
    private static final int VOICE_GUIDE = 1;

    /** A calculation's outcome: the path made, or null with the failure. */
    public static final class Plan {
        public final AMapNaviPath path;
        public final AMapCalcRouteResult result;

        Plan(AMapNaviPath path, AMapCalcRouteResult result) {
            this.path = path;
            this.result = result;
        }
    }

    private final NaviHandler handler = NaviHandler.getInstance();
    private final Map<Integer, Integer> distanceLimits = new HashMap<>();
    private final List<AimlessModeListener> aimlessListeners = new CopyOnWriteArrayList<>();
    private final List<ParallelRoadListener> parallelListeners = new CopyOnWriteArrayList<>();
    private final List<NaviStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final Set<String> sentEvents = new HashSet<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private final Runnable emulatorStep = this::emulateStep;
    private volatile boolean active = true;
    private int nextRouteId = 1;
    private AMapNaviPath path;
    private double[] distances;
    private int mode = 1;
    private int state = -1;
    private boolean paused;
    private long startTime;
    private double progress;
    private int nextWayPoint;
    private int emulatorSpeed = 60;
    private String statusText = "idle";
    private String guideText;
    private String labelText;
    private String tipText;
    private String hintText;
    private AMapTravelInfo travelInfo;
    private AMapCarInfo carInfo;
    private boolean voiceOn = true;
    private boolean mute;
    private boolean signalWeak;
    private int aimlessMode;
    private NaviLatLng aimlessLast;
    private long aimlessStart;
    private double aimlessDistance;

    public NaviEngineControl(Context context) {
        AMapNaviLogger.log("engine stand-in for " + context.getPackageName());
    }

    // ---- route planning

    public Plan plan(NaviPoi start, List<NaviPoi> wayPoints, NaviPoi end, int mode) {
        NaviLatLng from = at(start);
        NaviLatLng to = at(end);
        List<NaviLatLng> ways = new ArrayList<>();
        boolean unresolved = to == null || (from == null && start != null && !TextUtils.isEmpty(start.getPoiId()));
        for (NaviPoi poi : wayPoints != null ? wayPoints : Collections.<NaviPoi>emptyList()) {
            NaviLatLng point = at(poi);
            unresolved |= point == null;
            ways.add(point);
        }
        if (unresolved) {
            return failure(AMapCalcRouteResult.ERROR_INVALID_PARAMS, "a point without a coordinate or a known POI id");
        }
        return plan(from, ways, to, mode);
    }

    private Plan plan(NaviLatLng start, List<NaviLatLng> wayPoints, NaviLatLng end, int mode) {
        if (end == null || mode < 1 || mode >= SPEEDS.length) {
            return failure(AMapCalcRouteResult.ERROR_INVALID_PARAMS, "no end point or no travel mode");
        }
        if (start == null) {
            AMapNaviLocation here = NaviLocationCache.getLocation();
            if (here == null) {
                return failure(AMapCalcRouteResult.ERROR_NO_START, "no start point and no location");
            }
            start = here.getCoord();
        }
        List<NaviLatLng> points = new ArrayList<>();
        List<NaviLatLng> ways = new ArrayList<>();
        points.add(start);
        if (wayPoints != null) {
            ways.addAll(wayPoints);
            points.addAll(wayPoints);
        }
        points.add(end);
        double length = 0;
        List<AMapTrafficStatus> traffic = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            double leg = distance(points.get(i - 1), points.get(i));
            length += leg;
            // Each straight leg gets one traffic entry of status 0 that spans its rounded length,
            // so a route with two way points has three entries; the navigation SDK instead splits
            // a route into stretches of road by live traffic.
            traffic.add(new AMapTrafficStatus(0, (int) Math.round(leg)));
        }
        // Distance limits are set per limit mode: 1 ride, 2 walk.
        Integer limitKm = distanceLimits.get(mode == 2 ? 1 : mode == 3 ? 2 : 0);
        if (limitKm != null && length > limitKm * 1000.0) {
            return failure(AMapCalcRouteResult.ERROR_DISTANCE_LIMIT, "longer than " + limitKm + " km for " + MODES[mode]);
        }
        int id;
        synchronized (this) {
            id = nextRouteId++;
        }
        // The time is the straight-line length over the mode's fixed speed, with no road or
        // traffic data as the navigation SDK uses: 1000 m driven at 40 km/h is 1000 / 11.11 m/s,
        // which is 90 s.
        int time = (int) Math.round(length / (SPEEDS[mode] / 3.6));
        AMapNaviPath made = new AMapNaviPath(id, points, ways, (int) Math.round(length), time, traffic);
        return new Plan(made, new AMapCalcRouteResult(AMapCalcRouteResult.SUCCESS, new int[] {id}, null));
    }

    private static Plan failure(int code, String detail) {
        return new Plan(null, new AMapCalcRouteResult(code, new int[0], detail));
    }

    /** Makes a successful plan the current route and tells the listeners; 1 on success, else 0. */
    private int report(Plan plan, int mode, AMapCalculateRouteListener listener) {
        AMapCalcRouteResult result = plan.result;
        if (plan.path != null) {
            adopt(plan.path, mode);
            hintText = null;
        } else {
            hintText = result.getErrorDetail();
        }
        AMapNaviLogger.log("route " + MODES[Math.max(0, Math.min(mode, 4))] + ": " + (plan.path != null ? plan.path.getAllLength() + " m" : hintText));
        dispatch(l -> {
            if (plan.path != null) {
                l.onCalculateRouteSuccess(result);
            } else {
                l.onCalculateRouteFailure(result);
            }
        });
        if (listener != null) {
            post(() -> {
                if (plan.path != null) {
                    listener.onCalculateRouteSuccess(result);
                } else {
                    listener.onCalculateRouteFailure(result);
                }
            });
        }
        return plan.path != null ? 1 : 0;
    }

    private void adopt(AMapNaviPath made, int travelMode) {
        // Clearing first means getNaviPaths and selectRoute only ever see the route just planned,
        // whereas the navigation SDK can offer several routes from one multi-route plan.
        paths.clear();
        paths.put((int) made.getPathid(), made);
        select(made);
        mode = travelMode;
        labelText = MODES[travelMode];
    }

    private void select(AMapNaviPath chosen) {
        path = chosen;
        List<NaviLatLng> coords = chosen.getCoordList();
        distances = new double[coords.size()];
        for (int i = 1; i < coords.size(); i++) {
            distances[i] = distances[i - 1] + distance(coords.get(i - 1), coords.get(i));
        }
        progress = 0;
        nextWayPoint = 0;
    }

    public int calculateRoute(NaviLatLng end, int mode) {
        return report(plan(null, null, end, mode), mode, null);
    }

    public int calculateRoute(NaviLatLng start, NaviLatLng end, int mode) {
        return report(plan(start, null, end, mode), mode, null);
    }

    public boolean calculateRoute(NaviPoi start, NaviPoi end, int strategy, int mode) {
        return calculateRoute(start, null, end, strategy, mode);
    }

    public boolean calculateRoute(NaviPoi start, List<NaviPoi> wayPoints, NaviPoi end, int strategy, int mode) {
        return report(plan(start, wayPoints, end, mode), mode, null) == 1;
    }

    public int calculateDriveRouteMulti(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return report(plan(first(from), wayPoints, first(to), 1), 1, null);
    }

    public int calculateDriveRouteLatLng(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return report(plan(null, wayPoints, first(to), 1), 1, null);
    }

    public void calculateDriveRoutePoi(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy, AMapCalculateRouteListener listener) {
        report(plan(from, wayPoints, to, 1), 1, listener);
    }

    public void calculateDriveRouteIds(String fromId, String toId, List<String> wayPointIds, int strategy) {
        List<NaviPoi> ways = new ArrayList<>();
        for (String id : wayPointIds != null ? wayPointIds : Collections.<String>emptyList()) {
            ways.add(new NaviPoi(null, null, id));
        }
        report(plan(fromId == null ? null : new NaviPoi(null, null, fromId), ways, new NaviPoi(null, null, toId), 1), 1, null);
    }

    public void calculateDriveRouteToId(String toId, List<String> wayPointIds, int strategy) {
        calculateDriveRouteIds(null, toId, wayPointIds, strategy);
    }

    public void calculateRouteFavorites(String fromId, int format, int type, AMapCalculateRouteListener listener) {
        report(failure(AMapCalcRouteResult.ERROR_INVALID_PARAMS, "no favorites here"), 1, listener);
    }

    /** Route data from a server cannot be read here: the route is planned through the points. */
    public void pushRouteData(byte[] data, NaviPoi start, NaviPoi end, List<NaviPoi> wayPoints, int index) {
        report(plan(start, wayPoints, end, 1), 1, null);
    }

    public boolean pushRouteGuide(JSONObject extraData, NaviPoi start, NaviPoi end, List<NaviPoi> wayPoints, int index, AMapCalculateRouteListener listener) {
        return report(plan(start, wayPoints, end, 1), 1, listener) == 1;
    }

    /** Plans again from the current location through the way points not yet reached. */
    public int reCalculate(int strategy) {
        if (path == null) {
            return report(failure(AMapCalcRouteResult.ERROR_INVALID_PARAMS, "no route to recalculate"), mode, null);
        }
        List<NaviLatLng> ways = path.getWayPoint();
        return report(plan(null, new ArrayList<>(ways.subList(nextWayPoint, ways.size())), path.getEndPoint(), mode), mode, null);
    }

    // ---- paths

    public AMapNaviPath getPath() {
        return path;
    }

    public NaviPath getInnerPath() {
        return path != null ? new NaviPath() : null;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>(paths);
    }

    public boolean selectRoute(int routeId) {
        AMapNaviPath chosen = paths.get(routeId);
        if (chosen == null) {
            return false;
        }
        select(chosen);
        return true;
    }

    public void selectMainPath(long pathId) {
        selectRoute((int) pathId);
    }

    /** One guide per leg: to each way point, then to the destination. */
    public List<AMapNaviGuide> getGuideList() {
        List<AMapNaviGuide> guides = new ArrayList<>();
        for (int i = 1; path != null && i < distances.length; i++) {
            double leg = distances[i] - distances[i - 1];
            String name = i < distances.length - 1 ? "way point " + i : "destination";
            // Each guide is named for its leg rather than for a road as in the navigation SDK's
            // guide list, and its time uses the same fixed speed: a 500 m leg on foot at 5 km/h
            // takes 360 s.
            guides.add(new AMapNaviGuide(name, (int) Math.round(leg), (int) Math.round(leg / (SPEEDS[mode] / 3.6))));
        }
        return guides;
    }

    /** The engine holds no restriction data: a path checked for a car crosses none. */
    public List<String> queryRestrictAreas(AMapNaviPath checked) {
        return carInfo == null || TextUtils.isEmpty(carInfo.getCarNumber()) ? null : new ArrayList<>();
    }

    // ---- navigation

    public boolean startNaviType(int type) {
        if (path == null || (type != 1 && type != 2)) {
            return false;
        }
        select(path);
        state = type;
        paused = false;
        startTime = SystemClock.elapsedRealtime();
        statusText = "navigating";
        notifyStatus();
        dispatch(l -> l.onStartNavi(type));
        guide();
        speak(VOICE_GUIDE, guideText);
        if (type == 2) {
            handler.postDelayed(emulatorStep, 1000);
        }
        return true;
    }

    public boolean startNaviWithPath(int type, AMapNaviPathGroup group) {
        if (group == null || group.getMainPath() == null) {
            return false;
        }
        adopt(group.getMainPath(), mode);
        return startNaviType(type);
    }

    private void emulateStep() {
        if (state != 2) {
            return;
        }
        if (!paused) {
            // Each step moves emulatorSpeed / 3.6 metres along the straight legs, about 16.7 m at
            // the default 60 km/h, whereas the navigation SDK's emulator follows the roads of the
            // route.
            advance(progress + emulatorSpeed / 3.6, emulatorSpeed, System.currentTimeMillis(), 0);
        }
        if (state == 2) {
            handler.postDelayed(emulatorStep, 1000);
        }
    }

    /** Moves to the given distance along the path, reports the place, way points and arrival. */
    private void advance(double along, float speed, long time, double reach) {
        progress = Math.min(along, distances[distances.length - 1]);
        int seg = 1;
        while (seg < distances.length - 1 && distances[seg] < progress) {
            seg++;
        }
        NaviLatLng a = path.getCoordList().get(seg - 1);
        NaviLatLng b = path.getCoordList().get(seg);
        double span = distances[seg] - distances[seg - 1];
        double f = span > 0 ? (progress - distances[seg - 1]) / span : 1;
        NaviLatLng here = new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f, a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
        AMapNaviLocation location = new AMapNaviLocation(here, speed, (float) bearing(a, b), time);
        NaviLocationCache.setLocation(location);
        dispatch(l -> l.onLocationChange(location));
        int wayCount = distances.length - 2;
        while (nextWayPoint < wayCount && progress >= distances[nextWayPoint + 1] - reach) {
            int reached = nextWayPoint++;
            dispatch(l -> l.onArrivedWayPoint(reached));
            speak(VOICE_GUIDE, "Arrived at way point " + (reached + 1));
        }
        if (progress >= distances[distances.length - 1] - reach) {
            arrive();
        } else {
            guide();
        }
    }

    private void arrive() {
        int type = state;
        handler.removeCallbacks(emulatorStep);
        state = -1;
        paused = false;
        guideText = null;
        statusText = "arrived";
        dispatch(AMapNaviListener::onArriveDestination);
        speak(VOICE_GUIDE, "Arrived at the destination");
        if (type == 2) {
            dispatch(AMapNaviListener::onEndEmulatorNavi);
        }
        notifyStatus();
    }

    private void guide() {
        boolean toWayPoint = nextWayPoint < distances.length - 2;
        double left = distances[toWayPoint ? nextWayPoint + 1 : distances.length - 1] - progress;
        guideText = Math.round(left) + " m to " + (toWayPoint ? "way point " + (nextWayPoint + 1) : "the destination");
    }

    public void pauseNavi() {
        pauseSilently();
        if (state != -1) {
            statusText = "paused";
            notifyStatus();
        }
    }

    public void pauseSilently() {
        paused = state != -1;
    }

    public void resumeNavi() {
        if (state != -1 && paused) {
            paused = false;
            statusText = "navigating";
            notifyStatus();
        }
    }

    public void stopEngine() {
        handler.removeCallbacks(emulatorStep);
        if (state != -1) {
            state = -1;
            paused = false;
            guideText = null;
            statusText = "idle";
            notifyStatus();
        }
    }

    public int getNaviState() {
        return state;
    }

    public boolean isNaviStarted() {
        return state != -1;
    }

    public boolean isRunningState() {
        return state != -1 && !paused;
    }

    /** Seconds since navigation started, 0 when not navigating. */
    public int getLongSecond() {
        return state == -1 ? 0 : (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public void setEmulatorSpeed(int speed) {
        if (speed > 0) {
            emulatorSpeed = speed;
        }
    }

    public String getStatusText() {
        return statusText;
    }

    public String getGuideText() {
        return guideText;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getTipText() {
        return tipText;
    }

    public String getHintText() {
        return hintText;
    }

    public AMapTravelInfo getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(AMapTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
    }

    public AMapCarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarNumber(String carNumber) {
        if (carInfo == null) {
            carInfo = new AMapCarInfo();
        }
        carInfo.setCarNumber(carNumber);
    }

    // ---- location

    /** Fixes come in through setSharedGpsInfo, so the location SDK itself is not kept. */
    public void setLocationSdk(LocationSdkManager locationSdk) {
    }

    /** A fix: followed along the path in GPS navigation, counted in aimless mode, kept always. */
    public void setSharedGpsInfo(int from, AMapLocation fix) {
        if (fix.getErrorCode() != 0) {
            return;
        }
        NaviLatLng here = new NaviLatLng(fix.getLatitude(), fix.getLongitude());
        float speed = fix.getSpeed() * 3.6f;
        if (state == 1 && !paused) {
            // The fix is snapped to the nearest point of the path and progress never goes back, so
            // a fix far off the route still only snaps; this engine does not re-plan for a
            // deviation the way the navigation SDK does.
            advance(Math.max(progress, project(here)), speed, fix.getTime(), ARRIVE_DISTANCE);
            return;
        }
        AMapNaviLocation location = new AMapNaviLocation(here, speed, fix.getBearing(), fix.getTime());
        NaviLocationCache.setLocation(location);
        if (aimlessMode != 0) {
            if (aimlessLast == null) {
                aimlessStart = fix.getTime();
            } else {
                aimlessDistance += distance(aimlessLast, here);
            }
            aimlessLast = here;
            int meters = (int) Math.round(aimlessDistance);
            int seconds = (int) ((fix.getTime() - aimlessStart) / 1000);
            dispatch(l -> l.onLocationChange(location));
            post(() -> aimlessListeners.forEach(l -> l.onUpdateAimlessModeStatistics(meters, seconds)));
        }
    }

    /** The distance along the path of the point on it nearest to the fix. */
    private double project(NaviLatLng fix) {
        List<NaviLatLng> coords = path.getCoordList();
        double best = Double.MAX_VALUE;
        double along = 0;
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng a = coords.get(i - 1);
            double scale = Math.toRadians(1) * EARTH_RADIUS;
            double cos = Math.cos(Math.toRadians(a.getLatitude()));
            double bx = (coords.get(i).getLongitude() - a.getLongitude()) * cos * scale;
            double by = (coords.get(i).getLatitude() - a.getLatitude()) * scale;
            double px = (fix.getLongitude() - a.getLongitude()) * cos * scale;
            double py = (fix.getLatitude() - a.getLatitude()) * scale;
            double len2 = bx * bx + by * by;
            double t = len2 > 0 ? Math.max(0, Math.min(1, (px * bx + py * by) / len2)) : 0;
            double off = Math.hypot(px - t * bx, py - t * by);
            if (off < best) {
                best = off;
                along = distances[i - 1] + t * (distances[i] - distances[i - 1]);
            }
        }
        return along;
    }

    /** Whether a fix came: no fix counts as a weak signal. */
    public void notifyLocation(boolean located) {
        setSignalWeak(!located);
    }

    /** A GGA sentence with no fix or fewer than four satellites counts as a weak signal. */
    public void onNmea(long timestamp, String nmea) {
        String[] fields = nmea != null ? nmea.split(",") : new String[0];
        if (fields.length > 7 && fields[0].endsWith("GGA")) {
            int satellites = fields[7].isEmpty() ? 0 : Integer.parseInt(fields[7].trim());
            setSignalWeak("0".equals(fields[6]) || satellites < 4);
        }
    }

    private void setSignalWeak(boolean weak) {
        if (weak != signalWeak) {
            signalWeak = weak;
            AMapNaviCoreManager.setCurrentGpsStrength(weak ? 1 : 2);
            dispatch(l -> l.onGpsSignalWeak(weak));
        }
    }

    public void startAimless(int mode) {
        aimlessMode = mode;
        aimlessLast = null;
        aimlessDistance = 0;
    }

    public void stopAimless() {
        aimlessMode = 0;
    }

    public void switchParallel(int type) {
        if (state != -1) {
            // Only the parallel-road listeners hear the type, and only while navigating, and the
            // route and position stay as they were, whereas the navigation SDK moves guidance
            // between the main and the side road.
            post(() -> parallelListeners.forEach(l -> l.notifyParallelRoad(type)));
        }
    }

    // ---- voice

    /** Hands a text to the listeners unless the voice is stopped or muted. */
    private void speak(int type, String text) {
        if (!voiceOn || mute || text == null) {
            return;
        }
        tipText = text;
        dispatch(l -> {
            if (l instanceof VoicePlayer || !VoiceFlags.useInternalTts || VoiceFlags.callbackText) {
                l.onGetNavigationText(type, text);
            }
        });
    }

    public void playSound(SoundInfo sound) {
        speak(sound.type, sound.text);
    }

    /** Speaks the current guidance again. */
    public boolean readNaviInfo() {
        if (state == -1 || guideText == null) {
            return false;
        }
        speak(VOICE_GUIDE, guideText);
        return true;
    }

    /** The engine has no traffic data to read out. */
    public boolean readTrafficInfo(int format) {
        return false;
    }

    public void startVoice() {
        voiceOn = true;
    }

    public void stopVoice() {
        voiceOn = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** 1 concise, 2 detailed. */
    public boolean setBroadcastMode(int mode) {
        // The mode is only checked and not kept, so the texts spoken are the same in either mode,
        // whereas in the navigation SDK the mode changes how much is announced.
        return mode == 1 || mode == 2;
    }

    /** Nothing to refresh: the engine holds no voice data. */
    public void updateVoice() {
    }

    /** The engine speaks nothing itself: the inner voice tells TTS listeners. */
    public void addTtsListener(TTSPlayListener listener) {
    }

    public void removeTtsListener(TTSPlayListener listener) {
    }

    // ---- listeners

    public void addListener(AMapNaviListener listener) {
        handler.addListener(listener);
    }

    public void removeListener(AMapNaviListener listener) {
        handler.removeListener(listener);
    }

    public void addAimlessListener(AimlessModeListener listener) {
        addOnce(aimlessListeners, listener);
    }

    public void removeAimlessListener(AimlessModeListener listener) {
        aimlessListeners.remove(listener);
    }

    public void addParallelListener(ParallelRoadListener listener) {
        addOnce(parallelListeners, listener);
    }

    public void removeParallelListener(ParallelRoadListener listener) {
        parallelListeners.remove(listener);
    }

    public void addStatusListener(NaviStatusListener listener) {
        addOnce(statusListeners, listener);
    }

    public void removeStatusListener(NaviStatusListener listener) {
        statusListeners.remove(listener);
    }

    private static <T> void addOnce(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    private void notifyStatus() {
        int current = state;
        String text = statusText;
        post(() -> statusListeners.forEach(l -> l.onNaviStatusChanged(current, text)));
    }

    private void dispatch(Consumer<AMapNaviListener> event) {
        if (active) {
            handler.dispatch(event);
        }
    }

    private void post(Runnable event) {
        if (active) {
            handler.post(event);
        }
    }

    // ---- events

    public void sendEvent(int event, String page, Map<String, String> params) {
        if (params != null) {
            params.keySet().forEach(key -> sentEvents.add(event + "/" + page + "/" + key));
        }
        AMapNaviLogger.log("event " + event + " " + page + " " + params);
    }

    public void sendEventWithArgs(int event, String page, String arg0, String arg1) {
        sentEvents.add(event + "/" + page + "/" + arg0);
        AMapNaviLogger.log("event " + event + " " + page + " " + arg0 + "=" + arg1);
    }

    /** Whether an event of that id and page was sent with the key. */
    public boolean sendEventCheck(int event, String page, String key) {
        return sentEvents.contains(event + "/" + page + "/" + key);
    }

    public void sendEventAlt(int event, String page, Map<String, String> params) {
        sendEvent(event, page, params);
    }

    public void sendEventWithArgsAlt(int event, String page, String arg0, String arg1) {
        sendEventWithArgs(event, page, arg0, arg1);
    }

    public boolean sendEventCheckAlt(int event, String page, String key) {
        return sendEventCheck(event, page, key);
    }

    // ---- life cycle

    public void setActive(boolean active) {
        this.active = active;
    }

    public void release() {
        stopEngine();
        handler.removeCallbacks(emulatorStep);
        handler.clearListeners();
        aimlessListeners.clear();
        parallelListeners.clear();
        statusListeners.clear();
        paths.clear();
        path = null;
    }

    // ---- settings: only the distance limits count

    public void setRouteDistanceLimit(int limitMode, boolean enabled, int maxKm) {
        if (enabled) {
            distanceLimits.put(limitMode, maxKm);
        } else {
            distanceLimits.remove(limitMode);
        }
    }

    public void setGridCrossEnabled(boolean enabled) {
    }

    public void setPosCustomConfigEnabled(boolean enabled) {
    }

    public void setPosConfig(boolean yaw, boolean routingTiles, boolean carNetworkLocate, boolean networkOpt, boolean snrDownload, boolean beltwayDownload, boolean simpleLog, boolean detailLogWrite, boolean detailLogUpload) {
    }

    public void setSoundVolume(int volume) {
    }

    public void setInnerVoice(boolean enabled) {
    }

    public void setMultiRoute(boolean enabled) {
    }

    public void setTruckMultiRoute(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setRouteMode(boolean enabled) {
    }

    public void setAutoDetect(boolean enabled) {
    }

    public void setFlagOne(boolean flag) {
    }

    public void setOptionFlagTwo(boolean flag) {
    }

    public void setPlanMode(int planMode) {
    }

    public void setEngineMode(int engineMode) {
    }

    public void setNaviSourceName(String name) {
    }

    public void setExtraParam(String param) {
    }

    public void setUserId(String userId) {
    }

    public void setAppKey(String appKey) {
    }

    public void setAppName(String appName) {
    }

    public void setNaviTag(String tag) {
    }

    public void setAimlessNaviTag(String tag) {
    }

    public void setTTSBlockMode(String[] tags, int blockMode) {
    }

    public void setOnlineCarHailingType(AMapNaviOnlineCarHailingType type) {
    }

    public void setNetworkProxy(AMapNaviNetWorkProxy proxy) {
    }

    // ---- geometry

    /** The POI's coordinate, else the coordinate of the place with its id; null when neither is known. */
    private static NaviLatLng at(NaviPoi poi) {
        if (poi != null && poi.getCoordinate() != null) {
            return new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
        }
        for (PoiItem place : poi == null || TextUtils.isEmpty(poi.getPoiId()) ? Collections.<PoiItem>emptyList() : Places.all()) {
            if (place.getPoiId().equals(poi.getPoiId())) {
                return new NaviLatLng(place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude());
            }
        }
        return null;
    }

    private static NaviLatLng first(List<NaviLatLng> points) {
        return points == null || points.isEmpty() ? null : points.get(0);
    }

    /** Great-circle distance in metres. */
    static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double bearing(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
