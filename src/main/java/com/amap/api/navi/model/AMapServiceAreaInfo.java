package com.amap.api.navi.model;

/**
 * A service area ahead on the route: its name and the distance to it (m).
 */
public class AMapServiceAreaInfo {
    private final String name;
    private final int remainDist;

    public AMapServiceAreaInfo(String name, int remainDist) {
        this.name = name;
        this.remainDist = remainDist;
    }

    public String getName() {
        return name;
    }

    public int getRemainDist() {
        return remainDist;
    }
}
