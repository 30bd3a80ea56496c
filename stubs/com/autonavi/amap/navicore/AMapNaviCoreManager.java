// Stand-in for the native engine's core manager (com.autonavi.amap.navicore; the engine is native
// code not shipped here): it keeps the GPS strength the engine stand-in reports (0 unknown, 1 weak,
// 2 strong); the switches set on it change nothing here.
package com.autonavi.amap.navicore;

public class AMapNaviCoreManager {
    private static volatile int gpsStrength;

    public static void setCustomCloudControlEnable(boolean enabled) {
    }

    public static void setOpenNextRoadInfo(boolean open) {
    }

    public static void setCurrentGpsStrength(int strength) {
        gpsStrength = strength;
    }

    public static int getCurrentGpsStrength() {
        return gpsStrength;
    }
}
