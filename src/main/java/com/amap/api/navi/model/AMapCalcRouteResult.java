package com.amap.api.navi.model;

/**
 * The outcome of a route calculation: an error code (SUCCESS or a failure code), the ids of the
 * routes made, and a failure's detail.
 */
public class AMapCalcRouteResult {
    public static final int SUCCESS = 0;
    /** No end point, or a point without a coordinate. */
    public static final int ERROR_INVALID_PARAMS = 2;
    /** No start point and no location to start from. */
    public static final int ERROR_NO_START = 3;
    /** Longer than the distance limit of the travel mode. */
    public static final int ERROR_DISTANCE_LIMIT = 4;

    private final int errorCode;
    private final int[] routeIds;
    private final String errorDetail;

    public AMapCalcRouteResult(int errorCode, int[] routeIds, String errorDetail) {
        this.errorCode = errorCode;
        this.routeIds = routeIds;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeIds;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
