package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.navi.custom.NaviPageActivity;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;

/**
 * The navigation page: shows the navigation screen for a planned route and tells the caller's
 * callback its exit and progress.
 */
public final class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private INaviInfoCallback callback;
    private AMapNaviPath route;
    private Activity pageActivity;

    /** Hands the page's events on to the caller's callback; an exit also closes the page. */
    private final INaviInfoCallback forwarder = new INaviInfoCallback() {
        @Override
        public void onExitPage(int type) {
            Activity shown = pageActivity;
            pageActivity = null;
            if (shown != null) {
                shown.finish();
            }
            if (callback != null) {
                callback.onExitPage(type);
            }
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (callback != null) {
                callback.onLocationChange(location);
            }
        }

        @Override
        public void onArriveDestination() {
            if (callback != null) {
                callback.onArriveDestination();
            }
        }
    };

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /** Opens the navigation screen (NaviPageActivity) for the route. */
    public void showRouteActivity(Context context, AMapNaviPath route, INaviInfoCallback callback) {
        this.callback = callback;
        this.route = route;
        Intent intent = new Intent(context, NaviPageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** What the page reports to: the caller's callback behind the page's own, or null. */
    public INaviInfoCallback getCallback() {
        return callback != null || pageActivity != null ? forwarder : null;
    }

    public AMapNaviPath getRoute() {
        return route;
    }

    /** The activity showing the page, so that an exit closes it; null once it has closed. */
    public void setPageActivity(Activity activity) {
        this.pageActivity = activity;
    }
}
