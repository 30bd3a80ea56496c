// Stand-in for the native engine's core manager (com.autonavi.amap.navicore; the engine is native
// code not shipped here): it keeps the switches set on it and the GPS strength the engine stand-in
// reports (0 unknown, 1 weak, 2 strong).
package com.autonavi.amap.navicore;

public class AMapNaviCoreManager {
    private static volatile boolean customCloudControl;
    private static volatile boolean openNextRoadInfo;
    private static volatile int gpsStrength;

    public static void setCustomCloudControlEnable(boolean enabled) {
        customCloudControl = enabled;
    }

    public static void setOpenNextRoadInfo(boolean open) {
        openNextRoadInfo = open;
    }

    public static void setCurrentGpsStrength(int strength) {
        gpsStrength = strength;
    }

    public static int getCurrentGpsStrength() {
        return gpsStrength;
    }
}
