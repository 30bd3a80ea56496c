// Stand-in for the native engine's core manager (com.autonavi.amap.navicore; the engine is native
// code not shipped here): it keeps the switches set on it.
package com.autonavi.amap.navicore;

public class AMapNaviCoreManager {
    private static volatile boolean customCloudControl;

    public static void setCustomCloudControlEnable(boolean enabled) {
        customCloudControl = enabled;
    }
}
