package com.amap.api.navi.core;

/**
 * Hears the engine's navigation state (-1 idle, 1 GPS, 2 emulated) and status text change.
 */
public interface NaviStatusListener {
    void onNaviStatusChanged(int state, String statusText);
}
