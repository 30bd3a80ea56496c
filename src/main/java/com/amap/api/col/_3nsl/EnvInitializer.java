package com.amap.api.col._3nsl;

import android.content.Context;

import com.amap.api.navi.core.NaviLogger;

import java.io.File;

/**
 * Sets up the SDK's environment: its data folder, and its cloud settings. There is no settings
 * server here, so the settings stay the local ones that NaviConfigReader reads and the settings
 * steps only log.
 */
public final class EnvInitializer {
    private EnvInitializer() {
    }

    public static void init(Context context) {
        new File(NativeLibResolver.get(NaviBuildConfig.getBuildContext()).getPath(context)).mkdirs();
    }

    public static void loadSettings(Context context) {
        NaviLogger.log("EnvInitializer", "loadSettings: local settings");
    }

    public static void syncSettings(Context context) {
        NaviLogger.log("EnvInitializer", "syncSettings: no settings server");
    }

    public static void applySettings(Context context) {
        NaviLogger.log("EnvInitializer", "applySettings: local settings in force");
    }
}
