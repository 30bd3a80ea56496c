package com.amap.api.navi;

/**
 * Hears each switch to a parallel road, with the switch's type.
 */
public interface ParallelRoadListener {
    void notifyParallelRoad(int type);
}
