package com.amap.api.col._3nsl;

import android.content.Context;

import com.amap.api.navi.core.NaviLogger;

/**
 * Requests left from an earlier run, sent on start. Nothing goes to a network here, so none are
 * left and init only logs.
 */
public final class PendingRequest {
    private PendingRequest() {
    }

    public static void init(Context context) {
        NaviLogger.log("PendingRequest", "no pending requests");
    }
}
