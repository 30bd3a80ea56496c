package com.amap.api.col._3nsl;

import android.content.Context;

/**
 * The hosts the SDK's requests go to; index 0 is the services host.
 */
public final class HostConfig {
    private static final String[] HOSTS = {"restapi.amap.com"};
    private static HostConfig instance;

    private HostConfig() {
    }

    public static synchronized HostConfig getInstance(Context context) {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    public String getHost(int index) {
        return HOSTS[index];
    }
}
