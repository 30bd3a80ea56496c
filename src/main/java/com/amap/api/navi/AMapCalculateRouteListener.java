package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;

/**
 * Hears the outcome of one route calculation.
 */
public interface AMapCalculateRouteListener {
    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onCalculateRouteFailure(AMapCalcRouteResult result);
}
