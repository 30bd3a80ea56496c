package com.amap.api.col._3nsl;

/**
 * Whether the SDK writes its debug log (NaviLogger).
 */
public final class DebugFlags {
    private static volatile boolean enabled;

    private DebugFlags() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
