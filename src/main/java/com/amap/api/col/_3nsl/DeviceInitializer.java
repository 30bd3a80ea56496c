package com.amap.api.col._3nsl;

import android.content.Context;

/**
 * Makes the device id (adiu) before anything reports with it.
 */
public final class DeviceInitializer {
    private DeviceInitializer() {
    }

    public static void init(Context context) {
        DeviceInfo.getAdiu(context);
    }
}
