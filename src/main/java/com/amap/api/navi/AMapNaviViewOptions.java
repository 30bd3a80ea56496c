package com.amap.api.navi;

import android.graphics.Rect;

/**
 * Options of the navigation screen, at their defaults: leaving it stops the inner voice, and the
 * cross image sits where the screen puts it in portrait.
 */
public class AMapNaviViewOptions {
    public boolean isStopTtsWhenNaviExit() {
        return true;
    }

    /** null: the screen's default place. */
    public Rect getEyrieCrossVertical() {
        return null;
    }
}
