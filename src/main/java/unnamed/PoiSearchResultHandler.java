/*
 * Turns an AMap POI search callback into a settled promise. A failing result code rejects with an
 * AMAP_SEARCH error. A success resolves with a list of maps, one for each POI that has
 * coordinates, holding id, name, address, latitude, longitude and a fixed gcj02 coordinate-system
 * tag. Single-item results are ignored.
 */
package unnamed;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import expo.modules.kotlin.Promise;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

public final class PoiSearchResultHandler implements PoiSearch.OnPoiSearchListener {

    public final Promise promise;

    public PoiSearchResultHandler(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // any code other than 1000 is a failed search
        if (code != 1000) {
            // The numeric code is spliced into the message by StringConcat.concat, and no cause is
            // attached.
            promise.reject(
                    "AMAP_SEARCH",
                    StringConcat.concat(code, "高德地点搜索失败（", "），请检查 Key 的搜索服务权限与网络"),
                    null
            );
            return;
        }

        // A null result and a null POI list both become an empty collection, so a successful
        // search with no hits resolves with an empty list.
        Iterable<?> pois = result != null ? result.getPois() : null;
        if (pois == null) pois = (Iterable<?>) EmptyCollection.INSTANCE;

        ArrayList<PoiItem> items = new ArrayList<>();
        // POIs without a LatLonPoint are dropped here because the map built below reads latitude
        // and longitude from it.
        for (Object o : pois) {
            if (((PoiItem) o).getLatLonPoint() != null) {
                items.add((PoiItem) o);
            }
        }

        ArrayList<Map<String, Object>> list =
                new ArrayList<>(ListUtil.collectionSizeOrDefault(items, 10));
        for (PoiItem item : items) {
            // A missing title falls back to the fixed placeholder, and a null city, area name or
            // snippet becomes an empty string before StringConcat.of joins them.
            String name = item.getTitle() != null ? item.getTitle() : "地点";
            String address = StringConcat.of(
                    item.getCityName() != null ? item.getCityName() : "",
                    item.getAdName() != null ? item.getAdName() : "",
                    item.getSnippet() != null ? item.getSnippet() : ""
            );

            Map<String, Object> m = MapUtil.mapOf(new Pair[]{
                    new Pair<>("id", item.getPoiId() != null ? item.getPoiId() : ""),
                    new Pair<>("name", name),
                    new Pair<>("address", address),
                    new Pair<>("latitude", item.getLatLonPoint().getLatitude()),
                    new Pair<>("longitude", item.getLatLonPoint().getLongitude()),
                    new Pair<>("coordinateSystem", "gcj02")
            });
            list.add(m);
        }

        promise.resolve(list);
    }

    /**
     * This listener does nothing with single-POI results and never settles the promise from them.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }
}
