package com.amap.api.navi.core;

import android.content.Context;

/**
 * Route optimisation for the core. There is no optimisation service here, so it keeps nothing:
 * being given the core and releasing it do nothing.
 */
public final class NaviOptimalManager {
    private static final NaviOptimalManager INSTANCE = new NaviOptimalManager();

    private NaviOptimalManager() {
    }

    public static NaviOptimalManager getInstance() {
        return INSTANCE;
    }

    public void setNaviCore(NaviCoreController naviCore, Context context) {
    }

    public void release() {
    }
}
