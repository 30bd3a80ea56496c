package com.amap.api.navi.model;

/**
 * The core's own record of the path being navigated: the route id and the path.
 */
public class NaviPath {
    private final int routeId;
    private final AMapNaviPath amapNaviPath;

    public NaviPath(int routeId, AMapNaviPath amapNaviPath) {
        this.routeId = routeId;
        this.amapNaviPath = amapNaviPath;
    }

    public int getRouteId() {
        return routeId;
    }

    public AMapNaviPath getAmapNaviPath() {
        return amapNaviPath;
    }
}
