/*
 * An immutable holder for a destination. It keeps the name, the map coordinate and the POI id set
 * in the constructor, and only reads them back. The coordinate uses the maps LatLng type, not
 * NaviLatLng.
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

/**
 * A place to route to: its name, coordinate and POI id.
 */
public class NaviPoi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public NaviPoi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public String getPoiId() {
        return poiId;
    }
}
