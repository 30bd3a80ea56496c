package com.amap.api.navi.model;

/**
 * One leg of a path as a guide list shows it: where it ends, its length (m) and time (s).
 */
public class AMapNaviGuide {
    private final String name;
    private final int length;
    private final int time;

    public AMapNaviGuide(String name, int length, int time) {
        this.name = name;
        this.length = length;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }
}
