package com.amap.api.col._3nsl;

/**
 * What the bottom bar shows: its style value (a NaviStyle's value).
 */
public class BottomBarInfo {
    private int styleValue;

    public int getStyleValue() {
        return styleValue;
    }

    public void setStyleValue(int styleValue) {
        this.styleValue = styleValue;
    }
}
