package com.amap.api.col._3nsl;

import android.content.Context;

/**
 * One statistic: the SDK, its version, the event name and its data (JSON text).
 */
public class StatEvent {
    private final String sdk;
    private final String version;
    private final String name;
    private String data = "";

    public StatEvent(Context context, String sdk, String version, String name) {
        this.sdk = sdk;
        this.version = version;
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return sdk + " " + version + " " + name + " " + data;
    }
}
