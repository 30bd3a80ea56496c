/*
 * Names the kind of change an update carries, so a listener can switch on it.
 */
package com.amap.api.col._3nsl;

/**
 * What changed in a NaviViewInfo update.
 */
public enum NaviUpdateType {
    NaviInfo,
    NaviType,
    EmulatorSpeedType,
    Option,
    Orientation,
    CrossImage,
    NaviViewShowMode,
    CustomView,
    LaneInfo,
    ServiceArea,
    Camera,
    ParallelRoad,
    NaviStyle,
    BroadcastMode,
    Layer
}
