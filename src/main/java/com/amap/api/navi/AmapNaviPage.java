package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.model.AMapNaviPath;

/**
 * The navigation page: shows the navigation screen for a planned route and tells the caller's
 * callback its exit and progress.
 */
public final class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private INaviInfoCallback callback;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AMapNaviPath route, INaviInfoCallback callback) {
        this.callback = callback;
    }

    public INaviInfoCallback getCallback() {
        return callback;
    }
}
