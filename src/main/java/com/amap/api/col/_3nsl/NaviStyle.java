package com.amap.api.col._3nsl;

/**
 * How the screen shows the GPS signal, by the engine's GPS strength (0 unknown, 1 weak, 2 strong).
 */
public enum NaviStyle {
    UNKNOWN(0),
    WEAK(1),
    STRONG(2);

    private final int value;

    NaviStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Any other value counts as unknown. */
    public static NaviStyle fromValue(int value) {
        for (NaviStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return UNKNOWN;
    }
}
