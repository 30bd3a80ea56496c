// Stand-in for the native engine's logger (com.autonavi.amap.navicore; the engine is native code
// not shipped here): it writes the engine stand-in's lines to Android's log; it holds nothing
// open, so destroy only marks the end of the engine's session in the log.
package com.autonavi.amap.navicore;

import android.util.Log;

public class AMapNaviLogger {
    private static final String TAG = "AMapNaviEngine";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void destroy() {
        Log.d(TAG, "engine log closed");
    }
}
