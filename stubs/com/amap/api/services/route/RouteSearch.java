// Stand-in for the search services' RouteSearch (com.amap.api.services), a server this project
// cannot reach: a drive route runs straight from the start through the way points to the end, its
// length the sum of great-circle legs and its time at 40 km/h.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteSearch {
    private static final double SPEED_METRES_PER_SECOND = 40 / 3.6;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
        ServiceSettings.checkPrivacy();
    }

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int code);
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        Places.answer(() -> {
            List<LatLonPoint> points = new ArrayList<>();
            points.add(query.fromAndTo.from);
            if (query.passedBy != null) {
                points.addAll(query.passedBy);
            }
            points.add(query.fromAndTo.to);
            double length = 0;
            for (int i = 1; i < points.size(); i++) {
                length += Places.distance(points.get(i - 1), points.get(i));
            }
            DrivePath path = new DrivePath(points, (float) length, Math.round(length / SPEED_METRES_PER_SECOND));
            listener.onDriveRouteSearched(new DriveRouteResult(Collections.singletonList(path)), Places.SUCCESS);
        });
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        /**
         * This stub drops mode, avoidPolygons and avoidRoad, so the path never changes with the
         * driving strategy or goes around the areas and road to avoid, unlike the real service,
         * which plans with them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }
}
