// Stand-in for the search services' GeocodeSearch (com.amap.api.services), a server this project
// cannot reach: a reverse geocode names the area of the nearest place of places.tsv within the
// query's radius, and nothing when none is that near.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.ServiceSettings;

public final class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        ServiceSettings.checkPrivacy();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.answer(() -> {
            PoiItem nearest = null;
            double best = query.radius;
            for (PoiItem item : Places.all()) {
                double distance = Places.distance(query.point, item.getLatLonPoint());
                if (distance <= best) {
                    best = distance;
                    nearest = item;
                }
            }
            RegeocodeAddress address = nearest == null ? new RegeocodeAddress("", "", "", "")
                    : new RegeocodeAddress(nearest.getProvinceName(), nearest.getCityName(), nearest.getAdCode(), nearest.getAdName());
            listener.onRegeocodeSearched(new RegeocodeResult(address), Places.SUCCESS);
        });
    }
}
