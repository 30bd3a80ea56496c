package com.amap.api.col._3nsl;

import android.util.Log;

/**
 * A throwable with its stack trace, as one string for the log.
 */
public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    public static String format(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
