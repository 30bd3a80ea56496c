package com.amap.api.col._3nsl;

import android.content.Context;

import com.amap.api.navi.core.NaviLogger;

/**
 * Binds the SDK's background service. The host declares none here, so init only logs.
 */
public final class ServiceBinder {
    private static final ServiceBinder INSTANCE = new ServiceBinder();

    private ServiceBinder() {
    }

    public static ServiceBinder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        NaviLogger.log("ServiceBinder", "no service to bind for " + context.getPackageName());
    }
}
