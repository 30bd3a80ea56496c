package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the API key the app declares in its manifest's meta-data; "" when it gives none.
 */
public final class KeyUtil {
    public static final String META_KEY = "com.amap.api.v2.apikey";

    private KeyUtil() {
    }

    public static String getApiKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String key = info.metaData == null ? null : info.metaData.getString(META_KEY);
            return key == null ? "" : key;
        } catch (Throwable throwable) {
            return "";
        }
    }
}
