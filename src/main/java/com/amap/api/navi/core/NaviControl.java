package com.amap.api.navi.core;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapCalculateRouteListener;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviNetWorkProxy;
import com.amap.api.navi.AMapNaviRestrictAreaInfoListener;
import com.amap.api.navi.AimlessModeListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.TTSPlayListener;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.NaviPoi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the navigation core offers: route planning, navigation, the location feed, voice and
 * listeners. NaviCoreController implements it.
 */
public interface NaviControl {
    boolean startLocationOnceForRoutePlan();

    void startSpeak();

    void stopAimlessMode();

    boolean stopGPS();

    void stopNavi();

    void stopSpeak();

    void switchParallelRoad();

    void destroyNavi();

    void setExternalGpsEnabled(boolean enabled);

    boolean setBroadcastMode(int mode);

    void setMultipleRouteNaviMode(boolean enabled);

    NaviPath getInnerNaviPath();

    void setEmulatorNaviSpeed(int speed);

    boolean isNaviRunning();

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

    boolean isNaviStarted();

    void pauseNavi();

    boolean readNaviInfo();

    void pauseNaviSilently();

    void resumeNavi();

    boolean startGPS();

    int getNaviLongSecond();

    void setSoundVolume(int volume);

    boolean isExternalGpsEnabled();

    void setRouteType(boolean enabled);

    void setNaviSourceName(String name);

    void setOptionFlagTwo(boolean flag);

    void switchParallelRoad(int type);

    void setCarNumber(String carNumber);

    void setExtraParam(String param);

    void setPlanMode(int planMode);

    void setTruckMultipleRouteNaviMode(boolean enabled);

    void setMute(boolean mute);

    void setEngineMode(int mode);

    void setInnerVoiceEnabled(boolean enabled);

    void setUnusedFlag(boolean flag);

    void setUserId(String userId);

    void setAppKey(String appKey);

    AMapCarInfo getCarInfo();

    List<AMapNaviGuide> getNaviGuideList();

    int getVoiceMode();

    boolean selectRouteId(int routeId);

    void setExtraLocation(int type, AMapLocation location);

    void setAppName(String name);

    int calculateWalkRoute5(NaviLatLng end);

    int calculateWalkRoute4(NaviLatLng start, NaviLatLng end);

    boolean calculateWalkRoute2(NaviPoi start, NaviPoi end, TravelStrategy strategy);

    boolean calculateWalkRoute3(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy);

    AMapNaviPath getNaviPath();

    void setRouteMode(boolean modeFlag);

    void removeAMapNaviListener(AMapNaviListener listener);

    boolean startGPSWithInterval(long time);

    int getBroadcastMode();

    boolean readTrafficInfo(int format);

    boolean pushRouteBytes(byte[] data, NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int index);

    boolean pushRouteGuideWithData(JSONObject extraData, NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int index, AMapCalculateRouteListener listener);

    void removeParallelRoadListener(ParallelRoadListener listener);

    boolean calculateIndependentRoute(NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int strategy, int model, AMapNaviIndependentRouteListener listener, RouteCalcCallback callback);

    void removeAimlessModeListener(AimlessModeListener listener);

    boolean queryRestrictArea(AMapNaviPath path, AMapNaviRestrictAreaInfoListener listener);

    void removeTTSPlayListener(TTSPlayListener listener);

    boolean playTTS(String text, boolean freshPlay);

    void sendNaviEvent2(int event, String page, Map<String, String> params);

    void sendNaviEventWithArgs2(int event, String page, String arg0, String arg1);

    boolean sendNaviEventCheck2(int event, String page, String key);

    void setAimlessNaviTag(String tag);

    boolean startNaviWithPath(int type, AMapNaviPathGroup pathGroup);

    void removeStatusListener(NaviStatusListener listener);

    void setAutoDetectEnabled(boolean flag);

    int calculateRideRoute5(NaviLatLng end);

    int calculateDriveRoute3(List<NaviLatLng> from, List<NaviLatLng> end, List<NaviLatLng> wayPoints, int strategy);

    int calculateRideRoute4(NaviLatLng start, NaviLatLng end);

    boolean calculateRideRoute2(NaviPoi start, NaviPoi end, TravelStrategy strategy);

    boolean calculateDriveRouteByIds(String fromId, String toId, List<String> wayPointIds, int strategy, AMapCalculateRouteListener listener);

    boolean calculateRideRoute3(NaviPoi fromPoi, List<NaviPoi> wayPoints, NaviPoi toPoi, TravelStrategy strategy);

    boolean calculateDriveRoute2(NaviPoi fromPoi, NaviPoi toPoi, List<NaviPoi> wayPoints, int strategy, AMapCalculateRouteListener listener);

    void setCarInfo(AMapCarInfo carInfo);

    void setTravelInfo(AMapTravelInfo travelInfo);

    List<AMapTrafficStatus> getTrafficStatuses2(int start, int end);

    void addAMapNaviListener(AMapNaviListener listener);

    void setTTSBlockMode(String[] tags, int mode);

    void setExtraGPSData(int type, Location location);

    void onLocationChanged(int source, AMapLocation location);

    void onNmeaReceived(long timestamp, String rawNmea);

    void setUseInnerVoice(boolean useInner, boolean callback);

    void selectMainPathID(long pathId);

    void setNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType type);

    void addParallelRoadListener(ParallelRoadListener listener);

    void addAimlessModeListener(AimlessModeListener listener);

    void addTTSPlayListener(TTSPlayListener listener);

    void setFlagOne(boolean flag);

    void sendNaviEvent(int event, String page, Map<String, String> params);

    void sendNaviEventWithArgs(int event, String page, String arg0, String arg1);

    boolean sendNaviEventCheck(int event, String page, String key);

    void setNaviTag(String tag);

    void addNaviStatusListener(NaviStatusListener listener);

    void setNetworkProxy(AMapNaviNetWorkProxy proxy);

    int calculateDriveRouteTo(List<NaviLatLng> end, List<NaviLatLng> wayPoints, int strategy);

    boolean calculateDriveRouteByToId(String toPoiId, List<String> wayPointIds, int strategy);

    int calculateEleBikeRoute5(NaviLatLng end);

    int calculateEleBikeRoute4(NaviLatLng start, NaviLatLng end);

    boolean calculateEleBikeRoute2(NaviPoi start, NaviPoi end, TravelStrategy strategy);

    boolean calculateEleBikeRoute3(NaviPoi startPoi, List<NaviPoi> midEndPoi, NaviPoi endPoi, TravelStrategy strategy);

    int reCalculateRoute(int format);

    void calculateRouteToFavorites(String fromId, int format, int type, AMapCalculateRouteListener listener);
}
