package com.amap.api.col._3nsl;

import android.content.Context;
import android.util.Log;

/**
 * Reports a statistic with the current session id. It writes to the log only.
 */
public final class StatSender {
    private StatSender() {
    }

    public static void report(StatEvent event, Context context) {
        SessionIdStore store = SessionIdStore.get(context);
        Log.i("AMapNaviStat", "session " + (store != null ? store.load() : "") + ": " + event);
    }
}
