package com.amap.api.navi.model;

import android.graphics.Bitmap;

/**
 * The guidance at one moment: the path's length and what is left of it (m), and the next turn,
 * as an icon type (InnerNaviInfo.ICON_*) or, where one is drawn, as a bitmap.
 */
public class InnerNaviInfo {
    public static final int ICON_LEFT = 2;
    public static final int ICON_RIGHT = 3;
    public static final int ICON_STRAIGHT = 9;
    public static final int ICON_ARRIVE = 15;

    private final int travelRealPathLength;
    private final int pathRetainDistance;
    private final int iconType;
    private final Bitmap iconBitmap;

    public InnerNaviInfo(int travelRealPathLength, int pathRetainDistance, int iconType, Bitmap iconBitmap) {
        this.travelRealPathLength = travelRealPathLength;
        this.pathRetainDistance = pathRetainDistance;
        this.iconType = iconType;
        this.iconBitmap = iconBitmap;
    }

    public int getTravelRealPathLength() {
        return travelRealPathLength;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getIconType() {
        return iconType;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }
}
