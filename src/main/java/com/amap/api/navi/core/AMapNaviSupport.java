package com.amap.api.navi.core;

import android.content.Context;

/**
 * Keeps the one navigation core of the process (set by NaviCoreController) for the SDK's parts.
 */
public class AMapNaviSupport {
    public static NaviCoreController mAMapNaviCore;
    private static AMapNaviSupport instance;

    private AMapNaviSupport() {
    }

    public static synchronized AMapNaviSupport getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNaviSupport();
        }
        return instance;
    }

    /** Lets go of the core; the next getInstance starts afresh. */
    public void destroy() {
        synchronized (AMapNaviSupport.class) {
            mAMapNaviCore = null;
            instance = null;
        }
    }

    /**
     * How a drive route is planned again: always 0 here, which shows the screen's loading
     * indicator meanwhile.
     */
    public int getDriveRecalculateType() {
        return 0;
    }
}
