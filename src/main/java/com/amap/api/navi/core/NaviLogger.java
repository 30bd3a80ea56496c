package com.amap.api.navi.core;

import android.content.Context;
import android.util.Log;

import com.amap.api.col._3nsl.DebugFlags;

/**
 * The navigation SDK's own log: lines go to Android's log while DebugFlags is on.
 */
public final class NaviLogger {
    private static final String TAG = "NaviLogger";

    private NaviLogger() {
    }

    public static void init(Context context) {
        log(TAG, "init " + context.getPackageName());
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (DebugFlags.isEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void destroy() {
        log(TAG, "destroy");
    }
}
