package com.amap.api.navi.enums;

/**
 * The map's colour scheme on the navigation screen.
 */
public enum MapStyle {
    AUTO(0),
    DAY(1),
    NIGHT(2);

    private final int value;

    MapStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
