package com.amap.api.navi;

/**
 * Hears the distance (m) and time (s) travelled in aimless mode, after each fix.
 */
public interface AimlessModeListener {
    void onUpdateAimlessModeStatistics(int distance, int time);
}
