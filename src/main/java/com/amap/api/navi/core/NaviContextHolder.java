package com.amap.api.navi.core;

import android.content.Context;

/**
 * Holds the application context for SDK code that has none at hand.
 */
public final class NaviContextHolder {
    private static Context appContext;

    private NaviContextHolder() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }
}
