package com.amap.api.navi.core;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;

/**
 * Hears an independent route calculation inside the SDK: the result, and the paths (null on
 * failure).
 */
public interface RouteCalcCallback {
    void onRouteCalculated(AMapCalcRouteResult result, AMapNaviPathGroup group);
}
