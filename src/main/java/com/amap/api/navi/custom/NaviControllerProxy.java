/*
 * Forwards lifecycle, camera, route and simulation calls to a NaviController, turning each call
 * into a no-op when the controller is null. Getters then return null, false or
 * NaviController.DEFAULT_REMAIN_DISTANCE, so callers need no null check of their own. The
 * controller is fixed at construction, and no method replaces it.
 */
package com.amap.api.navi.custom;

import android.graphics.Rect;
import android.os.Bundle;

import com.amap.api.col._3nsl.RouteOverlay;
import com.amap.api.navi.model.AMapNaviPath;

public class NaviControllerProxy {
    /**
     * May be null; each method checks it before use.
     */
    private NaviController controller;

    public NaviControllerProxy(NaviController controller) {
        this.controller = controller;
    }

    public void onCreate() {
        if (this.controller != null) {
            this.controller.onCreate();
        }
    }

    /**
     * Does nothing and never reaches the controller, even when one is set, unlike onCreate.
     */
    public void onInit() {
    }

    public void resume() {
        if (this.controller != null) {
            this.controller.resume();
        }
    }

    /**
     * onPause and pause are separate controller calls; each forwards only its own, as do resume
     * and stop.
     */
    public void onPause() {
        if (this.controller != null) {
            this.controller.onPause();
        }
    }

    public void pause() {
        if (this.controller != null) {
            this.controller.pause();
        }
    }

    public void stop() {
        if (this.controller != null) {
            this.controller.stop();
        }
    }

    public void destroy() {
        if (this.controller != null) {
            this.controller.destroy();
        }
    }

    public void startNavi() {
        if (controller != null) {
            controller.startNavi();
        }
    }

    public void endNavi() {
        if (controller != null) {
            controller.endNavi();
        }
    }

    public void reset() {
        if (controller != null) {
            controller.reset();
        }
    }

    /**
     * Null when there is no controller, so callers must handle a missing overlay.
     */
    public RouteOverlay getPathOverlay() {
        if (controller != null) {
            return controller.getPathOverlay();
        }
        return null;
    }


    public void refresh() {
        if (controller != null) {
            controller.refresh();
        }
    }

    /**
     * The bundle is handed over unchanged; with no controller the saved state is ignored.
     */
    public void restoreInstanceState(Bundle bundle) {
        if (this.controller != null) {
            this.controller.restoreInstanceState(bundle);
        }

    }

    /**
     * Nothing is written into the bundle when there is no controller.
     */
    public void saveState(Bundle bundle) {
        if (this.controller != null) {
            this.controller.saveState(bundle);
        }
    }

    public void setFollowMode(boolean enabled) {
        if (this.controller != null) {
            this.controller.setFollowMode(enabled);
        }

    }

    /**
     * This and the other int settings are passed through with no range check here.
     */
    public void setBearingMode(int value) {
        if (this.controller != null) {
            this.controller.setBearingMode(value);
        }

    }

    public void setMode(int value) {
        if (this.controller != null) {
            this.controller.setMode(value);
        }

    }

    public void setStrategy(int value) {
        if (this.controller != null) {
            this.controller.setStrategy(value);
        }

    }

    public void setBroadcastMode(int value) {
        if (this.controller != null) {
            this.controller.setBroadcastMode(value);
        }

    }

    public void setRouteVisible(boolean visible) {
        if (this.controller != null) {
            this.controller.setRouteVisible(visible);
        }

    }

    public void setZoomFollow(int value) {
        if (this.controller != null) {
            this.controller.setZoomFollow(value);
        }

    }

    public void setNightView(boolean enabled) {
        if (this.controller != null) {
            this.controller.setNightView(enabled);
        }

    }

    /**
     * start and end go through unchanged and in the same order.
     */
    public void setRouteRange(int start, int end) {
        if (this.controller != null) {
            this.controller.setRouteRange(start, end);
        }

    }

    public void setAutoZoom(boolean enabled) {
        if (this.controller != null) {
            this.controller.setAutoZoom(enabled);
        }

    }

    public void setScale(float scale) {
        if (this.controller != null) {
            this.controller.setScale(scale);
        }

    }

    public void setPadding(int value) {
        if (this.controller != null) {
            this.controller.setPadding(value);
        }

    }

    /**
     * The Rect is handed over as given, with no copy or check.
     */
    public void setPaddingRect(Rect rect) {
        if (this.controller != null) {
            this.controller.setPaddingRect(rect);
        }

    }

    public void switchParallelRoad(int value) {
        if (this.controller != null) {
            this.controller.switchParallelRoad(value);
        }

    }

    public void setCompassEnabled(boolean enabled) {
        if (this.controller != null) {
            this.controller.setCompassEnabled(enabled);
        }

    }

    public void setTrafficEnabled(boolean enabled) {
        if (this.controller != null) {
            this.controller.setTrafficEnabled(enabled);
        }
    }

    public void recalculate(int value) {
        if (this.controller != null) {
            this.controller.recalculate(value);
        }

    }

    /**
     * Width and height are forwarded as given, zero included.
     */
    public void setViewSize(int width, int height) {
        if (this.controller != null) {
            this.controller.setViewSize(width, height);
        }
    }

    public AMapNaviPath getNaviPath() {
        return this.controller != null ? this.controller.getNaviPath() : null;
    }

    /**
     * With no controller this returns NaviController.DEFAULT_REMAIN_DISTANCE rather than zero, so
     * callers can tell a missing controller from an arrived route only through that constant.
     */
    public double getRemainDistance() {
        return this.controller != null ? this.controller.getRemainDistance() : NaviController.DEFAULT_REMAIN_DISTANCE;
    }

    /**
     * These boolean getters return false without a controller, so the view reads as idle, the
     * route as hidden and simulation as off.
     */
    public boolean isRunning() {
        return this.controller != null && this.controller.isRunning();
    }

    public boolean isRouteVisible() {
        return this.controller != null && this.controller.isRouteVisible();
    }

    public boolean isSimulating() {
        return this.controller != null && this.controller.isSimulating();
    }

    /**
     * Starting or stopping simulation does nothing without a controller, and isSimulating stays
     * false.
     */
    public void startSimulation() {
        if (this.controller != null) {
            this.controller.startSimulation();
        }

    }

    public void stopSimulation() {
        if (this.controller != null) {
            this.controller.stopSimulation();
        }

    }
}
