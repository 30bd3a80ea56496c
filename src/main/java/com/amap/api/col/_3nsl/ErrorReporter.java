package com.amap.api.col._3nsl;

import android.util.Log;

/**
 * Reports an error caught inside the SDK. It writes to the log only.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable throwable, String className, String method) {
        Log.e("AMapNavi", className + "." + method, throwable);
    }
}
