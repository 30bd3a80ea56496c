package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;

/**
 * Hears the navigation page (AmapNaviPage): its exit, and the progress of the navigation it shows.
 */
public interface INaviInfoCallback {
    /** The page closed; type tells how (1: the user left it). */
    void onExitPage(int type);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination();
}
