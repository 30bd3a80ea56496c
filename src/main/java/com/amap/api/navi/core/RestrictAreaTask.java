package com.amap.api.navi.core;

import com.amap.api.navi.AMapNaviRestrictAreaInfoListener;
import com.amap.api.navi.model.AMapNaviPath;

import java.util.List;

/**
 * Asks the engine, off the main thread, which restricted areas a path crosses, and hands the
 * answer to the listener on the main thread (no car number set: failure).
 */
public class RestrictAreaTask implements Runnable {
    private final NaviEngineControl engine;
    private final AMapNaviPath path;
    private final AMapNaviRestrictAreaInfoListener listener;

    public RestrictAreaTask(NaviEngineControl engine, AMapNaviPath path, AMapNaviRestrictAreaInfoListener listener) {
        this.engine = engine;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<String> areas = engine.queryRestrictAreas(path);
        if (listener != null) {
            NaviHandler.getInstance().post(() -> listener.onRestrictAreaInfoResult(areas != null, areas));
        }
    }
}
