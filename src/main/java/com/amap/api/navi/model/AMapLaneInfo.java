package com.amap.api.navi.model;

/**
 * The lanes at the next junction, left to right: which lanes there are and which of them lead on
 * (true) along the route.
 */
public class AMapLaneInfo {
    private final boolean[] recommended;

    public AMapLaneInfo(boolean[] recommended) {
        this.recommended = recommended;
    }

    public int getLaneCount() {
        return recommended.length;
    }

    public boolean isRecommended(int lane) {
        return recommended[lane];
    }
}
