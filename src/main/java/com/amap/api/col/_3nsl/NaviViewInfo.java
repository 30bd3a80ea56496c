/*
 * Holds the navigation screen's current state as plain fields with getters and setters and no
 * locking, so callers that share one instance across threads must order their own access. Most
 * setters are package-private, so navi type, emulator, overview, voice, lock, camera, eagle,
 * style, options, parallel road, lane, inner info and camera position can be written only from
 * com.amap.api.col._3nsl. Screen size, update type, crossing, layout, bottom bar, callback and
 * service areas can be set from anywhere. Two values are worked out on each call rather than
 * stored: the show mode from the overview flag, and landscape from the last width and height.
 */
package com.amap.api.col._3nsl;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.custom.NaviViewCallback;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.InnerNaviInfo;

/**
 * Everything the navigation screen shows, with the kind of the latest change (updateType).
 * Navi types are AMapNavi's: 1 GPS, 2 emulated. Show mode 1 follows the car, 2 is the overview.
 * Emulator speed types 1 to 3 are 40, 80 and 120 km/h.
 */
public class NaviViewInfo {
    /**
     * Null until the first setUpdateType; nothing here resets it between changes.
     */
    private NaviUpdateType updateType;
    /**
     * Both sizes start at 0 and change only through their setters, so isLandscape is false until
     * they are set.
     */
    private int screenWidth;
    private int screenHeight;
    private int naviType;
    private boolean emulatorRunning;
    /**
     * Starts at 1, the slowest of the emulator speed types.
     */
    private int emulatorSpeedType = 1;
    private boolean overview;
    private boolean showingCross;
    /**
     * Starts at 2, the detailed mode among 1 concise, 2 detailed and 3 silent.
     */
    private int broadcastMode = 2;
    /**
     * The car starts locked; the other boolean flags start false.
     */
    private boolean carLocked = true;
    private boolean cameraAuto;
    private boolean eagleEnabled;
    /**
     * Null until set, as are the layout, bottom bar, callback and the road, service area, lane,
     * inner info and camera values below.
     */
    private NaviStyle naviStyle;
    private LayoutSize layoutSize;
    private BottomBarInfo bottomBarInfo;
    private NaviViewCallback callback;
    /**
     * The only object field that starts non-null, though setViewOptions may replace it with any
     * value, null included.
     */
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviParallelRoadStatus parallelRoadStatus;
    private AMapServiceAreaInfo[] serviceAreaInfos;
    private AMapLaneInfo laneInfo;
    private InnerNaviInfo innerNaviInfo;
    private CameraPosition cameraPosition;

    public NaviUpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(NaviUpdateType updateType) {
        this.updateType = updateType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /** The screen as last measured is wider than high. */
    public boolean isLandscape() {
        // Equal sides count as portrait: 1080 by 1080 gives false, 1920 by 1080 gives true.
        return screenWidth > screenHeight;
    }

    /** The screen shows no arrival time, so the ETA mode is not kept. */
    public void setEtaShowMode(int etaShowMode) {
    }

    public int getNaviType() {
        return naviType;
    }

    /**
     * Package-private, so only code in this package can change the navi type.
     */
    void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public boolean isEmulatorRunning() {
        return emulatorRunning;
    }

    void setEmulatorRunning(boolean emulatorRunning) {
        this.emulatorRunning = emulatorRunning;
    }

    public int getEmulatorSpeedType() {
        return emulatorSpeedType;
    }

    void setEmulatorSpeedType(int emulatorSpeedType) {
        this.emulatorSpeedType = emulatorSpeedType;
    }

    public int getShowMode() {
        // Worked out on each call and never stored: overview true gives 2, false gives 1, so it
        // always agrees with isOverview.
        return overview ? 2 : 1;
    }

    public boolean isOverview() {
        return overview;
    }

    void setOverview(boolean overview) {
        this.overview = overview;
    }

    public boolean isShowingCross() {
        return showingCross;
    }

    public void setShowingCross(boolean showingCross) {
        this.showingCross = showingCross;
    }

    public int getBroadcastMode() {
        return broadcastMode;
    }

    void setBroadcastMode(int broadcastMode) {
        this.broadcastMode = broadcastMode;
    }

    public boolean isCarLocked() {
        return carLocked;
    }

    void setCarLocked(boolean carLocked) {
        this.carLocked = carLocked;
    }

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    void setCameraAuto(boolean cameraAuto) {
        this.cameraAuto = cameraAuto;
    }

    public boolean isEagleEnabled() {
        return eagleEnabled;
    }

    void setEagleEnabled(boolean eagleEnabled) {
        this.eagleEnabled = eagleEnabled;
    }

    public NaviStyle getNaviStyle() {
        return naviStyle;
    }

    void setNaviStyle(NaviStyle naviStyle) {
        this.naviStyle = naviStyle;
    }

    public LayoutSize getLayoutSize() {
        return layoutSize;
    }

    public void setLayoutSize(LayoutSize layoutSize) {
        this.layoutSize = layoutSize;
    }

    public BottomBarInfo getBottomBarInfo() {
        return bottomBarInfo;
    }

    public void setBottomBarInfo(BottomBarInfo bottomBarInfo) {
        this.bottomBarInfo = bottomBarInfo;
    }

    public NaviViewCallback getCallback() {
        return callback;
    }

    public void setCallback(NaviViewCallback callback) {
        this.callback = callback;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    /**
     * Stores whatever is passed, so after a null here getViewOptions returns null.
     */
    void setViewOptions(AMapNaviViewOptions viewOptions) {
        this.viewOptions = viewOptions;
    }

    public AMapNaviParallelRoadStatus getParallelRoadStatus() {
        return parallelRoadStatus;
    }

    void setParallelRoadStatus(AMapNaviParallelRoadStatus parallelRoadStatus) {
        this.parallelRoadStatus = parallelRoadStatus;
    }

    /**
     * Returns the stored array itself, not a copy, so writes to its elements change what later
     * callers read.
     */
    public AMapServiceAreaInfo[] getServiceAreaInfos() {
        return serviceAreaInfos;
    }

    public void setServiceAreaInfos(AMapServiceAreaInfo[] serviceAreaInfos) {
        this.serviceAreaInfos = serviceAreaInfos;
    }

    public AMapLaneInfo getLaneInfo() {
        return laneInfo;
    }

    void setLaneInfo(AMapLaneInfo laneInfo) {
        this.laneInfo = laneInfo;
    }

    public InnerNaviInfo getInnerNaviInfo() {
        return innerNaviInfo;
    }

    void setInnerNaviInfo(InnerNaviInfo innerNaviInfo) {
        this.innerNaviInfo = innerNaviInfo;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
