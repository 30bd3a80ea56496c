package com.amap.api.col._3nsl;

import android.content.Context;

import com.autonavi.config.AMapBuildConfig;

import java.io.File;

/**
 * Finds an SDK's native engine files in the app's files folder: ready once the engine library is
 * there.
 */
public final class NativeLibResolver {
    private final String name;

    private NativeLibResolver(String name) {
        this.name = name;
    }

    public static NativeLibResolver get(String name) {
        return new NativeLibResolver(name);
    }

    public boolean isReady(Context context) {
        return new File(getPath(context), "lib" + AMapBuildConfig.SO_FILENAME + ".so").isFile();
    }

    public String getPath(Context context) {
        return new File(context.getFilesDir(), name).getPath();
    }
}
