package com.amap.api.col._3nsl;

/**
 * What changed in a NaviViewInfo update. NaviView switches on the ordinals: Orientation is 4,
 * CrossImage 5, NaviViewShowMode 6 and ParallelRoad 11, so the order is fixed.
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
