package com.amap.api.navi.model;

/**
 * What the caller tells the core about the journey: its travel type.
 */
public class AMapTravelInfo {
    private final int travelType;

    public AMapTravelInfo(int travelType) {
        this.travelType = travelType;
    }

    public int getTravelType() {
        return travelType;
    }
}
