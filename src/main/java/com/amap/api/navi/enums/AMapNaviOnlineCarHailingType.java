package com.amap.api.navi.enums;

/**
 * The ride-hailing leg being navigated: none, to the pick-up, or the trip itself.
 */
public enum AMapNaviOnlineCarHailingType {
    NONE(0),
    PICKUP(1),
    TRANSPORT(2);

    private final int value;

    AMapNaviOnlineCarHailingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
