/*
 * Each instance serves one calculation: run() plans synchronously on whichever thread runs it,
 * wraps the plan's path, if any, in a one-path group, then posts one main-thread message that
 * reports to the listener and to the callback, both optional.
 */
package com.amap.api.navi.core;

import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.NaviPoi;

import java.util.Collections;
import java.util.List;

/**
 * Plans a route apart from the one being navigated, off the main thread, and hands the outcome
 * to the listener and the callback on the main thread. An absent start begins at the current
 * location.
 */
public class IndependentRouteTask implements Runnable {
    private final NaviEngineControl engine;
    private final NaviPoi startPoi;
    private final NaviPoi endPoi;
    private final List<NaviPoi> wayPoints;
    private final AMapNaviIndependentRouteListener listener;
    private final boolean startAbsent;
    private final int strategy;
    private final RouteCalcCallback callback;
    private final int model;

    public IndependentRouteTask(NaviEngineControl engine, NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, AMapNaviIndependentRouteListener listener, boolean startAbsent, int strategy, RouteCalcCallback callback, int model) {
        this.engine = engine;
        this.startPoi = startPoi;
        this.endPoi = endPoi;
        this.wayPoints = wayPoints;
        this.listener = listener;
        this.startAbsent = startAbsent;
        this.strategy = strategy;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        NaviLogger.log("IndependentRouteTask", "strategy=" + strategy + ", model=" + model);
        // When startAbsent is set, startPoi is dropped even if it is non-null, and the engine gets
        // null as the start.
        NaviEngineControl.Plan plan = engine.plan(startAbsent ? null : startPoi, wayPoints, endPoi, model);
        // Success is judged by plan.path alone: a null path leaves group null, so the listener
        // gets the fail call with result.
        AMapNaviPathGroup group = plan.path != null ? new AMapNaviPathGroup(Collections.singletonList(plan.path)) : null;
        AMapCalcRouteResult result = plan.result;
        NaviHandler.getInstance().post(() -> {
            if (listener != null) {
                if (group != null) {
                    listener.onIndependentCalculateSuccess(group);
                } else {
                    listener.onIndependentCalculateFail(result);
                }
            }
            if (callback != null) {
                // The callback runs on success and failure alike, after the listener, always with
                // result and with group null on failure.
                callback.onRouteCalculated(result, group);
            }
        });
    }
}
