/*
 * Both clients report to this one listener, so onLocationChanged cannot tell a single fix from a
 * continuous one. Expected order: setNaviCore and setEngine, prepare() before start(), then
 * release() and destroy() when done.
 */
package com.amap.api.navi.core;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The built-in location: one client answers single requests (locateOnce), another follows the
 * device while started. Each fix goes to the core's onLocationChanged; a failed request tells the
 * engine that no fix came.
 */
public class LocationSdkManager implements AMapLocationListener {
    /** The source number the core is given for fixes of the built-in location. */
    private static final int SOURCE_BUILT_IN = 0;

    private final AMapLocationClient onceClient;
    private final AMapLocationClient client;
    /**
     * startWithInterval changes this same object, so a later prepare() keeps that interval instead
     * of 1000 ms.
     */
    private final AMapLocationClientOption option = new AMapLocationClientOption().setInterval(1000);
    private NaviCoreController naviCore;
    private NaviEngineControl engine;

    public LocationSdkManager(Context context) {
        onceClient = new AMapLocationClient(context);
        client = new AMapLocationClient(context);
    }

    public void setNaviCore(NaviCoreController naviCore) {
        this.naviCore = naviCore;
    }

    public void setEngine(NaviEngineControl engine) {
        this.engine = engine;
    }

    public void locateOnce() {
        // Each call builds a fresh once-only option and registers the listener again before
        // starting.
        onceClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        onceClient.setLocationListener(this);
        onceClient.startLocation();
    }

    public void prepare() {
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void start() {
        client.startLocation();
    }

    public void startWithInterval(long interval) {
        // No listener is set here: fixes reach onLocationChanged only if prepare() ran first.
        client.setLocationOption(option.setInterval(interval));
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }

    public void release() {
        onceClient.unRegisterLocationListener(this);
        client.unRegisterLocationListener(this);
    }

    public void destroy() {
        onceClient.onDestroy();
        client.onDestroy();
        // With both references null, any later fix or error is dropped quietly.
        naviCore = null;
        engine = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        // A nonzero error code means no fix: the engine is told so and the core gets nothing.
        if (location.getErrorCode() != 0) {
            // The field is read once so the null check and the call use the same reference, even
            // if destroy() clears it meanwhile.
            NaviEngineControl current = engine;
            if (current != null) {
                current.notifyLocation(false);
            }
            return;
        }
        NaviCoreController core = naviCore;
        if (core != null) {
            core.onLocationChanged(SOURCE_BUILT_IN, location);
        }
    }
}
