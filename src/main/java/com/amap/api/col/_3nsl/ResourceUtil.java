package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The SDK's resources: they ship with the app, so they come from its context.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /** Inflates into root and returns root, as LayoutInflater does. */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
