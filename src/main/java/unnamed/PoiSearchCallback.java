package unnamed;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import expo.modules.kotlin.Promise;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Turns an attraction search result into a list of maps for the promise; single-item searches are
 * ignored.
 */
public final class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
    public final Promise promise;

    public final String cityAdcode;

    public final String cityName;

    public final String defaultProvince;

    public final void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    public PoiSearchCallback(Promise promise2, String str, String str2, String str3) {
        this.promise = promise2;
        this.cityAdcode = str;
        this.cityName = str2;
        this.defaultProvince = str3;
    }

    public final void onPoiSearched(PoiResult poiResult, int i) {
        Promise promise2 = this.promise;
        // Any result code other than 1000 rejects with code "AMAP_ATTRACTIONS" and a message
        // containing the code.
        if (i != 1000) {
            promise2.reject("AMAP_ATTRACTIONS", StringConcat.concat(i, "高德景点搜索失败（", "）"), null);
            return;
        }
        Object poiItems;
        if (poiResult != null) {
            poiItems = poiResult.getPois();
        } else {
            poiItems = null;
        }
        // A null result or null list resolves with an empty list rather than rejecting.
        if (poiItems == null) {
            poiItems = EmptyCollection.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        for (Object next : (Iterable) poiItems) {
            // Items without coordinates are dropped here, which the id, latitude and longitude
            // steps below rely on.
            if (((PoiItem) next).getLatLonPoint() != null) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(ListUtil.collectionSizeOrDefault(arrayList, 10));
        for (PoiItem poiItem : (ArrayList<PoiItem>) arrayList) {
            String snippet;
            String poiId = poiItem.getPoiId();
            boolean z = true;
            String provinceName = null;
            if (poiId == null || TextUtil.isBlank(poiId)) {
                poiId = null;
                z = false;
            }
            // Without a usable POI id, build one from city code, title and coordinates.
            if (!z) {
                // For example "adcode-title-lat-lon"; a null title appears as the text "null".
                poiId = this.cityAdcode + '-' + poiItem.getTitle() + '-' + poiItem.getLatLonPoint().getLatitude() + '-' + poiItem.getLatLonPoint().getLongitude();
            }
            Pair[] pairArr = new Pair[9];
            pairArr[0] = new Pair("id", poiId);
            snippet = poiItem.getTitle();
            String str = "景点";
            // A missing title falls back to a fixed placeholder name.
            if (snippet == null) {
                snippet = str;
            }
            pairArr[1] = new Pair("name", snippet);
            snippet = poiItem.getSnippet();
            // Address prefers the snippet, then the district name, then an empty string.
            if (snippet == null) {
                snippet = poiItem.getAdName();
                if (snippet == null) {
                    snippet = "";
                }
            }
            pairArr[2] = new Pair("address", snippet);
            pairArr[3] = new Pair("latitude", poiItem.getLatLonPoint().getLatitude());
            pairArr[4] = new Pair("longitude", poiItem.getLatLonPoint().getLongitude());
            pairArr[5] = new Pair("cityAdcode", this.cityAdcode);
            pairArr[6] = new Pair("cityName", this.cityName);
            provinceName = poiItem.getProvinceName();
            // Blank or missing provinces use the default supplied at construction.
            if (provinceName == null || TextUtil.isBlank(provinceName)) {
                provinceName = null;
            }
            if (provinceName == null) {
                provinceName = this.defaultProvince;
            }
            pairArr[7] = new Pair("province", provinceName);
            // Coordinates are always tagged "gcj02".
            pairArr[8] = new Pair("coordinateSystem", "gcj02");
            arrayList2.add(MapUtil.mapOf(pairArr));
        }
        promise2.resolve(arrayList2);
    }
}
