package com.amap.api.navi.custom;

/**
 * The navigation screen's configuration: layers, voice, style, route notices, the strategy
 * dialog and the route preferences it edits (StrategyHelper turns them into a strategy).
 */
public class TrafficConfig implements Cloneable {
    public boolean trafficOpen = true;
    public boolean trafficVisible = true;
    public boolean eagleEnabled;
    /** A NaviStyle value. */
    public int naviStyle;
    /** Silent forces broadcast mode 3. */
    public boolean silent;
    /** 1 concise, 2 detailed, 3 silent. */
    public int broadcastMode = 2;
    public boolean openNextRoadInfo;
    public boolean routeNotifyEnabled = true;
    public int strategy;
    public boolean strategyDialogEnabled = true;
    public boolean avoidCongestion;
    public boolean avoidCost;
    public boolean avoidHighway;
    public boolean preferHighway;

    @Override
    public TrafficConfig clone() {
        try {
            return (TrafficConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
