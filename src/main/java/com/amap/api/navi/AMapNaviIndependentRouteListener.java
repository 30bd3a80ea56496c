package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;

/**
 * Hears a route calculated apart from the one being navigated.
 */
public interface AMapNaviIndependentRouteListener {
    void onIndependentCalculateSuccess(AMapNaviPathGroup group);

    void onIndependentCalculateFail(AMapCalcRouteResult result);
}
