package com.amap.api.col._3nsl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.amap.api.navi.R;

/**
 * Small helpers of the navigation screen: sizes, the activity behind a context, and the loading
 * indicator shown over an activity while a route is planned again.
 */
public final class NaviUtil {
    private NaviUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The activity a context wraps, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The top of the map area: in portrait the card's top, in landscape the screen's. */
    public static int getTopOffset(Context context, View card, boolean landscape) {
        return landscape || card == null ? 0 : card.getTop();
    }

    /** The map area starts at the screen's edge: the screen has no start inset here. */
    public static int getStartOffset() {
        return 0;
    }

    public static void showLoading(Activity activity) {
        if (activity == null || activity.findViewById(R.id.navi_loading) != null) {
            return;
        }
        ProgressBar loading = new ProgressBar(activity);
        loading.setId(R.id.navi_loading);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        activity.addContentView(loading, params);
    }

    public static void hideLoading(Activity activity) {
        View loading = activity != null ? activity.findViewById(R.id.navi_loading) : null;
        if (loading != null) {
            ((ViewGroup) loading.getParent()).removeView(loading);
        }
    }
}
