package com.amap.api.navi.model;

import java.util.List;

/**
 * A planned path: its id, its coordinates (start, way points and end), its way points, its
 * length (m), its time (s) and the traffic on each stretch.
 */
public class AMapNaviPath {
    private final long pathId;
    private final List<NaviLatLng> coordList;
    private final List<NaviLatLng> wayPoints;
    private final int allLength;
    private final int allTime;
    private final List<AMapTrafficStatus> trafficStatuses;

    public AMapNaviPath(long pathId, List<NaviLatLng> coordList, List<NaviLatLng> wayPoints, int allLength, int allTime, List<AMapTrafficStatus> trafficStatuses) {
        this.pathId = pathId;
        this.coordList = coordList;
        this.wayPoints = wayPoints;
        this.allLength = allLength;
        this.allTime = allTime;
        this.trafficStatuses = trafficStatuses;
    }

    public long getPathid() {
        return pathId;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public List<NaviLatLng> getWayPoint() {
        return wayPoints;
    }

    public NaviLatLng getEndPoint() {
        return coordList.get(coordList.size() - 1);
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<AMapTrafficStatus> getTrafficStatuses() {
        return trafficStatuses;
    }
}
