package com.amap.api.navi.core;

import com.amap.api.navi.model.AMapNaviLocation;

/**
 * The latest location the navigation core knows; a route without a start begins there.
 */
public final class NaviLocationCache {
    private static volatile AMapNaviLocation location;

    private NaviLocationCache() {
    }

    public static void setLocation(AMapNaviLocation value) {
        location = value;
    }

    public static AMapNaviLocation getLocation() {
        return location;
    }
}
