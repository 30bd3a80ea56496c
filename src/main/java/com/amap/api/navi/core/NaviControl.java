/*
 * Declares the operations only; behaviour lives in the implementation. Members fall into groups:
 * listener registration in add and remove pairs, route planning per travel mode in several
 * overloads, navigation control (start, pause, resume, stop), text and state getters for the
 * screen, and location input through the GPS switches, external fixes and raw NMEA sentences.
 */
package com.amap.api.navi.core;

import android.location.Location;

import com.amap.api.navi.AMapCalculateRouteListener;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviRestrictAreaInfoListener;
import com.amap.api.navi.AimlessModeListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.TTSPlayListener;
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
 * What the navigation core offers its public face (AMapNavi): route planning, navigation, the
 * location feed, voice and listeners. NaviCoreController implements it.
 */
public interface NaviControl {
    void startSpeak();

    void stopAimlessMode();

    boolean stopGPS();

    void stopNavi();

    void stopSpeak();

    void switchParallelRoad();

    void destroyNavi();

    void setExternalGpsEnabled(boolean enabled);

    boolean setBroadcastMode(int mode);

    void setEmulatorNaviSpeed(int speed);

    void startAimlessMode(int mode);

    boolean startNavi(int type);

    HashMap<Integer, AMapNaviPath> getNaviPaths();

    NaviSetting getNaviSetting();

    int getNaviState();

    String getNaviStatusText();

    String getNaviGuideText();

    String getNaviLabelText();

    String getNaviTipText();

    String getNaviHintText();

    AMapTravelInfo getTravelInfo();

    void pauseNavi();

    boolean readNaviInfo();

    void resumeNavi();

    boolean startGPS();

    void setSoundVolume(int volume);

    boolean isExternalGpsEnabled();

    void switchParallelRoad(int type);

    void setCarNumber(String carNumber);

    void setMute(boolean mute);

    List<AMapNaviGuide> getNaviGuideList();

    boolean selectRouteId(int routeId);

    /**
     * Walking, riding and electric bikes each have four planning forms: end only, or start and end
     * as NaviLatLng, returning an int, and NaviPoi forms with a TravelStrategy returning a
     * boolean, the longer one taking way points between start and end.
     */
    int calculateWalkRoute(NaviLatLng end);

    int calculateWalkRoute(NaviLatLng start, NaviLatLng end);

    boolean calculateWalkRoute(NaviPoi start, NaviPoi end, TravelStrategy strategy);

    boolean calculateWalkRoute(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy);

    AMapNaviPath getNaviPath();

    /**
     * Each listener kind registered through an add method below is taken back by the matching
     * remove method with the same instance.
     */
    void removeAMapNaviListener(AMapNaviListener listener);

    int getBroadcastMode();

    void removeParallelRoadListener(ParallelRoadListener listener);

    /**
     * Takes the same values IndependentRouteTask does, in another order: strategy and model come
     * before the listener and the callback.
     */
    boolean calculateIndependentRoute(NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int strategy, int model, AMapNaviIndependentRouteListener listener, RouteCalcCallback callback);

    void removeAimlessModeListener(AimlessModeListener listener);

    boolean queryRestrictArea(AMapNaviPath path, AMapNaviRestrictAreaInfoListener listener);

    void removeTTSPlayListener(TTSPlayListener listener);

    boolean playTTS(String text, boolean freshPlay);

    /**
     * Takes the same int type as startNavi, plus the path group to navigate.
     */
    boolean startNaviWithPath(int type, AMapNaviPathGroup pathGroup);

    int calculateRideRoute(NaviLatLng end);

    /**
     * Start, end and way points are all coordinate lists here, and the strategy is an int;
     * calculateDriveRouteTo has the same form without a start.
     */
    int calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> end, List<NaviLatLng> wayPoints, int strategy);

    int calculateRideRoute(NaviLatLng start, NaviLatLng end);

    boolean calculateRideRoute(NaviPoi start, NaviPoi end, TravelStrategy strategy);

    boolean calculateRideRoute(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy);

    /**
     * Unlike the NaviPoi forms of the other modes, the way points follow the end point, and a
     * listener is passed per call.
     */
    boolean calculateDriveRoute(NaviPoi fromPoi, NaviPoi toPoi, List<NaviPoi> wayPoints, int strategy, AMapCalculateRouteListener listener);

    void setTravelInfo(AMapTravelInfo travelInfo);

    List<AMapTrafficStatus> getTrafficStatuses(int start, int end);

    void addAMapNaviListener(AMapNaviListener listener);

    /**
     * Two ways to feed location: a Location with a type number, and raw NMEA text with a
     * timestamp.
     */
    void setExtraGPSData(int type, Location location);

    void onNmeaReceived(long timestamp, String rawNmea);

    void setUseInnerVoice(boolean useInner, boolean callback);

    void addParallelRoadListener(ParallelRoadListener listener);

    void addAimlessModeListener(AimlessModeListener listener);

    void addTTSPlayListener(TTSPlayListener listener);

    int calculateDriveRouteTo(List<NaviLatLng> end, List<NaviLatLng> wayPoints, int strategy);

    int calculateEleBikeRoute(NaviLatLng end);

    int calculateEleBikeRoute(NaviLatLng start, NaviLatLng end);

    boolean calculateEleBikeRoute(NaviPoi start, NaviPoi end, TravelStrategy strategy);

    boolean calculateEleBikeRoute(NaviPoi startPoi, List<NaviPoi> wayPoints, NaviPoi endPoi, TravelStrategy strategy);

    int reCalculateRoute(int format);
}
