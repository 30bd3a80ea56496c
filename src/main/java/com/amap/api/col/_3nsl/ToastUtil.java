package com.amap.api.col._3nsl;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the SDK's short messages to the user.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
