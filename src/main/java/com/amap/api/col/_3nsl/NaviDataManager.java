/*
 * Routes every change through notifyUpdate, which stamps the change's update type on the single
 * shared NaviViewInfo and then passes that same object to the listener. The listener therefore
 * gets the full current state each time, and only the update type tells it which part just
 * changed. Setters that keep nothing still make the listener redraw from the state already held.
 */
package com.amap.api.col._3nsl;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.InnerNaviInfo;

/**
 * Holds the navigation screen's one NaviViewInfo. Each setter records its value and hands the
 * info to the listener with the update type of that change. What the screen does not show (the
 * start type, the reset flag, the layers' visibility, the camera's alarm distance) is not kept;
 * its change is still announced.
 */
public class NaviDataManager {
    /** The screen (NaviView): it applies each update, and hears the map's camera. */
    public interface Listener {
        void updateNaviInfo(NaviViewInfo info);

        void setEagleEnabled(boolean enabled);

        void onCameraChange(CameraPosition cameraPosition);
    }

    /**
     * Called synchronously from every setter with no null check, so a null listener makes the
     * first setter throw a NullPointerException.
     */
    private final Listener listener;
    /**
     * Created once and handed to the listener on every update, so the update type it carries only
     * describes the change during that listener call; the next setter overwrites it.
     */
    private final NaviViewInfo info = new NaviViewInfo();

    public NaviDataManager(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live object, not a copy; writing to it directly is not announced until a setter
     * or notifyUpdate runs.
     */
    public NaviViewInfo getViewInfo() {
        return info;
    }

    /**
     * The type must be set before the listener call, because NaviLayout.update switches on
     * getUpdateType to pick what to redraw.
     */
    public void notifyUpdate(NaviUpdateType type) {
        info.setUpdateType(type);
        listener.updateNaviInfo(info);
    }

    public void setNaviType(int type) {
        info.setNaviType(type);
        notifyUpdate(NaviUpdateType.NaviType);
    }

    /**
     * The start type is dropped; the NaviType update makes the listener redraw from the navi type
     * already stored.
     */
    public void setStartNaviType(int type) {
        notifyUpdate(NaviUpdateType.NaviType);
    }

    public void setReset(boolean reset) {
        notifyUpdate(NaviUpdateType.NaviType);
    }

    /**
     * Running state has no update type of its own and goes out as NaviType.
     */
    public void setEmulatorRunning(boolean running) {
        info.setEmulatorRunning(running);
        notifyUpdate(NaviUpdateType.NaviType);
    }

    public void setEmulatorSpeedType(int type) {
        info.setEmulatorSpeedType(type);
        notifyUpdate(NaviUpdateType.EmulatorSpeedType);
    }

    public void setOverview(boolean overview) {
        info.setOverview(overview);
        notifyUpdate(NaviUpdateType.NaviViewShowMode);
    }

    public void setBroadcastMode(int mode) {
        info.setBroadcastMode(mode);
        notifyUpdate(NaviUpdateType.BroadcastMode);
    }

    public void setNaviStyle(NaviStyle style) {
        info.setNaviStyle(style);
        notifyUpdate(NaviUpdateType.NaviStyle);
    }

    public void setCarLocked(boolean locked) {
        info.setCarLocked(locked);
        notifyUpdate(NaviUpdateType.Camera);
    }

    /**
     * Only the auto flag is recorded; like the car lock and the camera position, it is reported as
     * a Camera update.
     */
    public void setCameraAuto(boolean auto, float alarmDistance) {
        info.setCameraAuto(auto);
        notifyUpdate(NaviUpdateType.Camera);
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        info.setCameraPosition(cameraPosition);
        notifyUpdate(NaviUpdateType.Camera);
    }

    public void setRouteLayerVisible(boolean visible) {
        notifyUpdate(NaviUpdateType.Layer);
    }

    public void setTrafficLayerVisible(boolean visible) {
        notifyUpdate(NaviUpdateType.Layer);
    }

    /**
     * Records the flag and reports it as a Layer update; the listener's own setEagleEnabled is not
     * called from here.
     */
    public void setEagleEnabled(boolean enabled) {
        info.setEagleEnabled(enabled);
        notifyUpdate(NaviUpdateType.Layer);
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        info.setViewOptions(options);
        notifyUpdate(NaviUpdateType.Option);
    }

    public void setParallelRoadStatus(AMapNaviParallelRoadStatus status) {
        info.setParallelRoadStatus(status);
        notifyUpdate(NaviUpdateType.ParallelRoad);
    }

    public void setServiceAreaInfos(AMapServiceAreaInfo[] infos) {
        info.setServiceAreaInfos(infos);
        notifyUpdate(NaviUpdateType.ServiceArea);
    }

    public void setLaneInfo(AMapLaneInfo laneInfo) {
        info.setLaneInfo(laneInfo);
        notifyUpdate(NaviUpdateType.LaneInfo);
    }

    public void setInnerNaviInfo(InnerNaviInfo naviInfo) {
        info.setInnerNaviInfo(naviInfo);
        notifyUpdate(NaviUpdateType.NaviInfo);
    }
}
