package com.amap.api.navi;

import android.graphics.Rect;

/**
 * Options of the navigation screen: whether leaving it stops the inner voice, and where the
 * cross image sits in portrait (null: the screen's default).
 */
public class AMapNaviViewOptions {
    private boolean stopTtsWhenNaviExit = true;
    private Rect eyrieCrossVertical;

    public boolean isStopTtsWhenNaviExit() {
        return stopTtsWhenNaviExit;
    }

    public void setStopTtsWhenNaviExit(boolean stop) {
        this.stopTtsWhenNaviExit = stop;
    }

    public Rect getEyrieCrossVertical() {
        return eyrieCrossVertical;
    }

    public void setEyrieCrossVertical(Rect rect) {
        this.eyrieCrossVertical = rect;
    }
}
