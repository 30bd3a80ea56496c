package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id (adiu): made once and kept in the app's preferences, so it stays stable.
 */
public final class DeviceInfo {
    private static final String PREFS = "amap_navi_device";
    private static final String KEY_ADIU = "adiu";

    private DeviceInfo() {
    }

    public static synchronized String getAdiu(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String adiu = prefs.getString(KEY_ADIU, null);
        if (adiu == null) {
            adiu = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ADIU, adiu).apply();
        }
        return adiu;
    }
}
