package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * Hears the navigation core on the main thread. Each callback is optional.
 */
public interface AMapNaviListener {
    default void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    default void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    /** type 1 GPS, 2 emulated. */
    default void onStartNavi(int type) {
    }

    default void onLocationChange(AMapNaviLocation location) {
    }

    /** A text to speak; custom TTS texts have type -200. */
    default void onGetNavigationText(int type, String text) {
    }

    /** index of the way point reached, from 0. */
    default void onArrivedWayPoint(int index) {
    }

    default void onArriveDestination() {
    }

    default void onEndEmulatorNavi() {
    }

    default void onGpsOpenStatus(boolean enabled) {
    }

    default void onGpsSignalWeak(boolean weak) {
    }
}
