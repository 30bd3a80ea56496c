package com.amap.api.navi.model;

/**
 * A notice about the route being driven (a closure, a faster route found): its text.
 */
public class AMapNaviRouteNotifyData {
    private final String reason;

    public AMapNaviRouteNotifyData(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
