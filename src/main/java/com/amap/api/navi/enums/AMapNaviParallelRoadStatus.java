package com.amap.api.navi.enums;

/**
 * Whether a parallel road (main or side road) and an elevated road (on or under it) run beside
 * the current one: each flag is 0 when there is none.
 */
public class AMapNaviParallelRoadStatus {
    private final int mElevatedRoadStatusFlag;
    private final int mParallelRoadStatusFlag;

    public AMapNaviParallelRoadStatus(int elevatedRoadStatusFlag, int parallelRoadStatusFlag) {
        this.mElevatedRoadStatusFlag = elevatedRoadStatusFlag;
        this.mParallelRoadStatusFlag = parallelRoadStatusFlag;
    }

    public int getmElevatedRoadStatusFlag() {
        return mElevatedRoadStatusFlag;
    }

    public int getmParallelRoadStatusFlag() {
        return mParallelRoadStatusFlag;
    }
}
