package com.amap.api.navi.model;

/**
 * The traffic on one stretch of a path: its status (0 unknown) and its length in metres.
 */
public class AMapTrafficStatus {
    private final int status;
    private final int length;

    public AMapTrafficStatus(int status, int length) {
        this.status = status;
        this.length = length;
    }

    public int getStatus() {
        return status;
    }

    public int getLength() {
        return length;
    }
}
