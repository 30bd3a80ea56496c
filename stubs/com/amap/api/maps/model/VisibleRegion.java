// Stand-in for the maps SDK's VisibleRegion (com.amap.api.maps): the part of the map on screen.
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
