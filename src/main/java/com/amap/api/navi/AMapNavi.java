/*
 * Holds one process-wide instance and forwards every call to a NaviControl built as a
 * NaviCoreController. getInstance has to come first. destroy stops the core and drops the
 * instance, so the next getInstance builds a fresh core from the context passed then. Core calls
 * that report an int become true when the value is non-zero, while boolean results and void calls
 * pass straight through. The service-area flag is the only setting held here rather than in the
 * core.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;

import com.amap.api.navi.core.NaviControl;
import com.amap.api.navi.core.NaviCoreController;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.HashMap;
import java.util.List;

/**
 * The navigation SDK's public face. getInstance creates the one navigation core of the process
 * (NaviCoreController, kept in AMapNaviSupport.mAMapNaviCore) and every call is handed on to it;
 * destroy tears it down. Route results and navigation events reach the AMapNaviListeners.
 * Travel modes and navigation types are the core's: startNavi(1) follows GPS, startNavi(2)
 * emulates.
 */
public class AMapNavi {
    /**
     * Guarded by the class lock, since getInstance and destroy are both static synchronized.
     */
    private static AMapNavi instance;
    private final NaviControl core;

    private AMapNavi(Context context) {
        // Only the context of the first getInstance after start or destroy reaches the core; later
        // contexts are ignored while an instance exists.
        core = new NaviCoreController(context);
    }

    /**
     * Synchronized so that two first calls from different threads cannot build two cores.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** Tears down the core: listeners, location and voice stop, and a new session begins. */
    public static synchronized void destroy() {
        if (instance != null) {
            // The core is torn down before the reference is dropped, since nothing here can reach
            // it afterwards.
            instance.core.destroyNavi();
            instance = null;
        }
    }

    // Route planning: the outcome reaches the listeners; false when the request was refused.

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // Any non-zero code means accepted: 0 gives false, and 1 or any other value gives true.
        return core.calculateDriveRoute(from, to, wayPoints, strategy) != 0;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // Takes no start point and uses the core's destination-only variant.
        return core.calculateDriveRouteTo(to, wayPoints, strategy) != 0;
    }

    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        // The POI variant returns the core's boolean as is and passes null for the core's last
        // argument.
        return core.calculateDriveRoute(from, to, wayPoints, strategy, null);
    }

    public boolean calculateWalkRoute(NaviLatLng to) {
        return core.calculateWalkRoute(to) != 0;
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return core.calculateWalkRoute(from, to) != 0;
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        // The TravelStrategy variants return the core's boolean directly, unlike the point
        // variants, which convert an int.
        return core.calculateWalkRoute(from, to, strategy);
    }

    public boolean calculateWalkRoute(NaviPoi from, List<NaviPoi> wayPoints, NaviPoi to, TravelStrategy strategy) {
        return core.calculateWalkRoute(from, wayPoints, to, strategy);
    }

    public boolean calculateRideRoute(NaviLatLng to) {
        return core.calculateRideRoute(to) != 0;
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return core.calculateRideRoute(from, to) != 0;
    }

    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return core.calculateRideRoute(from, to, strategy);
    }

    public boolean calculateRideRoute(NaviPoi from, List<NaviPoi> wayPoints, NaviPoi to, TravelStrategy strategy) {
        return core.calculateRideRoute(from, wayPoints, to, strategy);
    }

    public boolean calculateEleBikeRoute(NaviLatLng to) {
        return core.calculateEleBikeRoute(to) != 0;
    }

    public boolean calculateEleBikeRoute(NaviLatLng from, NaviLatLng to) {
        return core.calculateEleBikeRoute(from, to) != 0;
    }

    public boolean calculateEleBikeRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return core.calculateEleBikeRoute(from, to, strategy);
    }

    public boolean calculateEleBikeRoute(NaviPoi from, List<NaviPoi> wayPoints, NaviPoi to, TravelStrategy strategy) {
        return core.calculateEleBikeRoute(from, wayPoints, to, strategy);
    }

    public boolean reCalculateRoute(int strategy) {
        // Follows the same non-zero rule as the route requests above.
        return core.reCalculateRoute(strategy) != 0;
    }

    /** Plans apart from the route being navigated; transportType is the travel mode. */
    public boolean independentCalculateRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy, int transportType, AMapNaviIndependentRouteListener listener) {
        // The result goes to the given listener, and null is passed for the core's last argument.
        return core.calculateIndependentRoute(from, to, wayPoints, strategy, transportType, listener, null);
    }

    // Navigation

    public boolean startNavi(int naviType) {
        return core.startNavi(naviType);
    }

    public boolean startNaviWithPath(int naviType, AMapNaviPathGroup pathGroup) {
        return core.startNaviWithPath(naviType, pathGroup);
    }

    public void pauseNavi() {
        core.pauseNavi();
    }

    public void resumeNavi() {
        core.resumeNavi();
    }

    public void stopNavi() {
        core.stopNavi();
    }

    /** -1 when not navigating, else the navigation type. */
    public int getNaviState() {
        return core.getNaviState();
    }

    public void setEmulatorNaviSpeed(int speed) {
        // The speed is handed to the core as given; no range is checked here.
        core.setEmulatorNaviSpeed(speed);
    }

    public AMapNaviPath getNaviPath() {
        return core.getNaviPath();
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return core.getNaviPaths();
    }

    public boolean selectRouteId(int routeId) {
        // The core decides whether the id is valid; its boolean is returned as is.
        return core.selectRouteId(routeId);
    }

    public List<AMapNaviGuide> getNaviGuideList() {
        return core.getNaviGuideList();
    }

    public List<AMapTrafficStatus> getTrafficStatuses(int startPos, int distance) {
        return core.getTrafficStatuses(startPos, distance);
    }

    public String getNaviStatusText() {
        return core.getNaviStatusText();
    }

    public String getNaviGuideText() {
        return core.getNaviGuideText();
    }

    public String getNaviLabelText() {
        return core.getNaviLabelText();
    }

    public String getNaviTipText() {
        return core.getNaviTipText();
    }

    public String getNaviHintText() {
        return core.getNaviHintText();
    }

    public AMapTravelInfo getTravelInfo() {
        return core.getTravelInfo();
    }

    public void setTravelInfo(AMapTravelInfo travelInfo) {
        core.setTravelInfo(travelInfo);
    }

    public boolean readNaviInfo() {
        return core.readNaviInfo();
    }

    // Location feed

    public boolean startGPS() {
        // Start and stop report the core's own result; no location state is tracked here.
        return core.startGPS();
    }

    public boolean stopGPS() {
        return core.stopGPS();
    }

    /** true: the app feeds fixes through setExtraGPSData and the built-in location stops. */
    public void setIsUseExtraGPSData(boolean use) {
        core.setExternalGpsEnabled(use);
    }

    public boolean getIsUseExtraGPSData() {
        // Reads the flag back from the core, not from a field here.
        return core.isExternalGpsEnabled();
    }

    public void setExtraGPSData(int type, Location location) {
        core.setExtraGPSData(type, location);
    }

    public void onNmeaReceived(long timestamp, String nmea) {
        // The timestamp and the raw NMEA sentence are forwarded untouched.
        core.onNmeaReceived(timestamp, nmea);
    }

    // Voice

    /** 1 concise, 2 detailed, 3 silent. */
    public boolean setBroadcastMode(int mode) {
        // Returns the core's answer; no mode range is checked here.
        return core.setBroadcastMode(mode);
    }

    public int getBroadcastMode() {
        return core.getBroadcastMode();
    }

    /** Speaks with the inner voice; isCallBackText keeps handing the texts to the listeners too. */
    public void setUseInnerVoice(boolean isUseInnerVoice, boolean isCallBackText) {
        core.setUseInnerVoice(isUseInnerVoice, isCallBackText);
    }

    public void startSpeak() {
        // startSpeak and stopSpeak are plain forwards; the core decides what they change.
        core.startSpeak();
    }

    public void stopSpeak() {
        core.stopSpeak();
    }

    public boolean playTTS(String text, boolean forcePlay) {
        return core.playTTS(text, forcePlay);
    }

    public void setSoundVolume(int volume) {
        // No clamping happens here; the volume goes to the core as given.
        core.setSoundVolume(volume);
    }

    public void setMute(boolean mute) {
        core.setMute(mute);
    }

    public void addTTSPlayListener(TTSPlayListener listener) {
        core.addTTSPlayListener(listener);
    }

    public void removeTTSPlayListener(TTSPlayListener listener) {
        core.removeTTSPlayListener(listener);
    }

    // Listeners, aimless mode, parallel road, restrict area

    public void addAMapNaviListener(AMapNaviListener listener) {
        core.addAMapNaviListener(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        core.removeAMapNaviListener(listener);
    }

    /** mode 1 to 3. */
    public void startAimlessMode(int mode) {
        // The mode is forwarded without checking the 1 to 3 range.
        core.startAimlessMode(mode);
    }

    public void stopAimlessMode() {
        core.stopAimlessMode();
    }

    public void addAimlessModeListener(AimlessModeListener listener) {
        core.addAimlessModeListener(listener);
    }

    public void removeAimlessModeListener(AimlessModeListener listener) {
        core.removeAimlessModeListener(listener);
    }

    public void switchParallelRoad(int type) {
        core.switchParallelRoad(type);
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        core.addParallelRoadListener(listener);
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        core.removeParallelRoadListener(listener);
    }

    public void setCarNumber(String carNumber) {
        core.setCarNumber(carNumber);
    }

    public boolean queryRestrictArea(AMapNaviPath path, AMapNaviRestrictAreaInfoListener listener) {
        return core.queryRestrictArea(path, listener);
    }

    // The navigation screen

    private boolean serviceAreaDetailsEnable;

    public NaviSetting getNaviSetting() {
        return core.getNaviSetting();
    }

    public boolean getIsUseInnerVoice() {
        // Reads the shared static flag rather than asking the core, so it reports whatever last
        // set VoiceFlags.useInternalTts, through this instance or not.
        return com.amap.api.col._3nsl.VoiceFlags.useInternalTts;
    }

    /** Whether the navigation screen shows the service areas ahead. */
    public void setServiceAreaDetailsEnable(boolean enable) {
        // Kept only in this object and never handed to the core; destroy drops it with the
        // instance, so a new instance starts false.
        serviceAreaDetailsEnable = enable;
    }

    public boolean getServiceAreaDetailsEnable() {
        // False until it is set on the current instance.
        return serviceAreaDetailsEnable;
    }
}
