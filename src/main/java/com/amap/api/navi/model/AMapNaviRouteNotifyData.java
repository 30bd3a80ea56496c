package com.amap.api.navi.model;

/**
 * A notice about the route being driven (a closure, a faster route found): its type and text.
 */
public class AMapNaviRouteNotifyData {
    private final int notifyType;
    private final String reason;

    public AMapNaviRouteNotifyData(int notifyType, String reason) {
        this.notifyType = notifyType;
        this.reason = reason;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getReason() {
        return reason;
    }
}
