package com.amap.api.navi.core;

import android.content.Context;

/**
 * Holds the core that route optimisation works for; release lets it go.
 */
public final class NaviOptimalManager {
    private static final NaviOptimalManager INSTANCE = new NaviOptimalManager();
    private NaviCoreController naviCore;
    private Context context;

    private NaviOptimalManager() {
    }

    public static NaviOptimalManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setNaviCore(NaviCoreController naviCore, Context context) {
        this.naviCore = naviCore;
        this.context = context;
    }

    public synchronized void release() {
        naviCore = null;
        context = null;
    }
}
