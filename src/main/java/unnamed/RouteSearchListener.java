/*
 * Takes an AMap drive-route search result and settles the promise with it. A failure rejects; a
 * success resolves with a map of the first path's distance, duration and polyline points.
 */
package unnamed;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

import expo.modules.kotlin.Promise;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/** Answers the drive route search: the first path's length (m), time (s) and points. */
public final class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
    public final Promise promise;

    public RouteSearchListener(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        // Any code other than 1000, or a null or empty path list, rejects with the code in the
        // message, so the code below can safely read paths[0].
        if (code != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            promise.reject("AMAP_ROUTE", StringConcat.concat(code, "高德路线规划失败（", "）"), null);
            return;
        }
        DrivePath path = result.getPaths().get(0);
        List<Map> points = new ArrayList<>();
        for (LatLonPoint point : path.getPolyline()) {
            points.add(MapUtil.mapOf("latitude", point.getLatitude(), "longitude", point.getLongitude()));
        }
        // Distance is widened to double, and the points are labelled gcj02 so callers can tell
        // them from the wgs84 photo locations.
        promise.resolve(MapUtil.mapOf(new Pair[]{
                new Pair("distance", (double) path.getDistance()),
                new Pair("duration", path.getDuration()),
                new Pair("points", points),
                new Pair("coordinateSystem", "gcj02")}));
    }
}
