/*
 * Handles the results of an AMap POI search and settles a Promise. On success it turns each POI
 * that has coordinates into a map of fields. Missing ids, names, addresses and provinces get
 * fallbacks built from the city values given to the constructor. Every map is tagged with the
 * gcj02 coordinate system. A non-success code rejects the promise instead.
 */
package unnamed;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import expo.modules.kotlin.Promise;

import java.util.ArrayList;

import kotlin.Pair;

public final class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
    public final Promise promise;

    public final String cityAdcode;

    public final String cityName;

    public final String defaultProvince;

    /**
     * Single-item lookups are ignored; only the list search settles the promise.
     */
    public final void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    public PoiSearchCallback(Promise promise, String cityAdcode, String cityName, String defaultProvince) {
        this.promise = promise;
        this.cityAdcode = cityAdcode;
        this.cityName = cityName;
        this.defaultProvince = defaultProvince;
    }

    public final void onPoiSearched(PoiResult poiResult, int code) {
        // Any code other than 1000 rejects with code "AMAP_ATTRACTIONS" and a message that
        // includes the numeric code.
        if (code != 1000) {
            this.promise.reject("AMAP_ATTRACTIONS", StringConcat.concat(code, "高德景点搜索失败（", "）"), null);
            return;
        }
        Object poiItems;
        if (poiResult != null) {
            poiItems = poiResult.getPois();
        } else {
            poiItems = null;
        }
        // A null result or null POI list is treated as empty, so the promise resolves with an
        // empty list.
        if (poiItems == null) {
            poiItems = EmptyCollection.INSTANCE;
        }
        ArrayList located = new ArrayList();
        for (Object next : (Iterable) poiItems) {
            // POIs without a coordinate point are dropped; later steps read latitude and longitude
            // without null checks.
            if (((PoiItem) next).getLatLonPoint() != null) {
                located.add(next);
            }
        }
        ArrayList places = new ArrayList(ListUtil.collectionSizeOrDefault(located, 10));
        for (PoiItem poiItem : (ArrayList<PoiItem>) located) {
            String snippet;
            String poiId = poiItem.getPoiId();
            boolean hasPoiId = true;
            String provinceName = null;
            // A blank id is treated the same as a missing one.
            if (poiId == null || TextUtil.isBlank(poiId)) {
                poiId = null;
                hasPoiId = false;
            }
            // Without a usable POI id, build one from city code, title and coordinates.
            if (!hasPoiId) {
                // Example: adcode 110000, title "Park" at 39.9, 116.4 gives the id
                // "110000-Park-39.9-116.4".
                poiId = this.cityAdcode + '-' + poiItem.getTitle() + '-' + poiItem.getLatLonPoint().getLatitude() + '-' + poiItem.getLatLonPoint().getLongitude();
            }
            Pair[] fields = new Pair[9];
            fields[0] = new Pair("id", poiId);
            snippet = poiItem.getTitle();
            if (snippet == null) {
                // A missing title falls back to a fixed placeholder name.
                snippet = "景点";
            }
            fields[1] = new Pair("name", snippet);
            snippet = poiItem.getSnippet();
            // The address comes from the snippet, then the district name, then an empty string.
            if (snippet == null) {
                snippet = poiItem.getAdName();
                if (snippet == null) {
                    snippet = "";
                }
            }
            fields[2] = new Pair("address", snippet);
            fields[3] = new Pair("latitude", poiItem.getLatLonPoint().getLatitude());
            fields[4] = new Pair("longitude", poiItem.getLatLonPoint().getLongitude());
            fields[5] = new Pair("cityAdcode", this.cityAdcode);
            fields[6] = new Pair("cityName", this.cityName);
            provinceName = poiItem.getProvinceName();
            // A blank province is replaced by the province given to the constructor.
            if (provinceName == null || TextUtil.isBlank(provinceName)) {
                provinceName = null;
            }
            if (provinceName == null) {
                provinceName = this.defaultProvince;
            }
            fields[7] = new Pair("province", provinceName);
            fields[8] = new Pair("coordinateSystem", "gcj02");
            // Each POI becomes one map of nine fields, in the same order as the entries in fields.
            places.add(MapUtil.mapOf(fields));
        }
        this.promise.resolve(places);
    }
}
