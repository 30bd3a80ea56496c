/*
 * Declares what the navigation screen drives through NaviControllerProxy: the navigation run
 * (start, resume, emulation, re-planning, road switches) and the map's view-side settings, which
 * DefaultNaviController keeps in a Bundle that saveState and restoreInstanceState carry.
 */
package com.amap.api.navi.custom;

import android.graphics.Rect;
import android.os.Bundle;

import com.amap.api.col._3nsl.RouteOverlay;
import com.amap.api.navi.model.AMapNaviPath;

/**
 * What the navigation screen drives, through NaviControllerProxy: the navigation itself and the
 * map's view-side state. DefaultNaviController is the implementation over AMapNavi.
 */
public interface NaviController {
    /** The remaining distance when none is known. */
    double DEFAULT_REMAIN_DISTANCE = -1;

    void onCreate();

    void resume();

    void onPause();

    /**
     * In DefaultNaviController, pause zooms one level in and stop one level out, clamped to 3
     * through 20; neither touches the navigation.
     */
    void pause();

    void stop();

    void destroy();

    void startNavi();

    /**
     * DefaultNaviController's endNavi only calls destroy, which stops AMapNavi.
     */
    void endNavi();

    void reset();

    RouteOverlay getPathOverlay();

    void refresh();

    void restoreInstanceState(Bundle bundle);

    void saveState(Bundle bundle);

    void setFollowMode(boolean enabled);

    void setBearingMode(int value);

    void setMode(int value);

    void setStrategy(int strategy);

    void setBroadcastMode(int mode);

    void setRouteVisible(boolean visible);

    void setZoomFollow(int value);

    void setNightView(boolean enabled);

    void setRouteRange(int start, int end);

    void setAutoZoom(boolean enabled);

    void setScale(float scale);

    void setPadding(int value);

    void setPaddingRect(Rect rect);

    void switchParallelRoad(int road);

    void setCompassEnabled(boolean enabled);

    void setTrafficEnabled(boolean enabled);

    void recalculate(int strategy);

    void setViewSize(int width, int height);

    AMapNaviPath getNaviPath();

    /**
     * Gives DEFAULT_REMAIN_DISTANCE (-1) when there is no path at all, so callers must test for
     * it.
     */
    double getRemainDistance();

    boolean isRunning();

    boolean isRouteVisible();

    boolean isSimulating();

    void startSimulation();

    void stopSimulation();
}
