package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the SDK's settings, kept in the app's preferences file "amap_navi_config"; a setting not
 * there takes the caller's default.
 */
public final class NaviConfigReader {
    private static final String PREFS = "amap_navi_config";

    private NaviConfigReader() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }
}
