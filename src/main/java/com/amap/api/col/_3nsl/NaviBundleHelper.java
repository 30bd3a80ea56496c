package com.amap.api.col._3nsl;

import android.content.Context;
import android.os.Bundle;

/**
 * Puts the screen's state that the map controller restores from into a Bundle: the car lock
 * (follow mode), the broadcast mode, the eagle map and the overview, under the controller's keys.
 */
public final class NaviBundleHelper {
    private NaviBundleHelper() {
    }

    public static Bundle createBundle(Context context, NaviViewInfo info) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("followMode", info.isCarLocked());
        bundle.putInt("laneMode", info.getBroadcastMode());
        bundle.putBoolean("autoZoom", info.isEagleEnabled());
        bundle.putBoolean("routeVisible", info.isOverview());
        return bundle;
    }
}
