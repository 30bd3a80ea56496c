// Stand-in for the search services' RegeocodeQuery (com.amap.api.services): a point and the radius
// (m) to look in; the point's coordinate system is the one the places have, so it is not kept.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public final class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
