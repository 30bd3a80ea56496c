// Stand-in for the search services' PoiSearch (com.amap.api.services), a server this project
// cannot reach: searches places.tsv by keyword (in name, type or address), type code and city
// (name, city code, or adcode, one ending in 00 naming the whole city; only that city with the
// city limit, else its places first).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub a type code loses each trailing 00 pair before the prefix test, so 050000 matches
 * every type beginning 05, and an empty type matches all; places in the city come first, and page
 * n is the slice from n times the page size, empty past the end.
 */
public final class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        ServiceSettings.checkPrivacy();
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Places.answer(() -> listener.onPoiSearched(new PoiResult(search()), Places.SUCCESS));
    }

    private ArrayList<PoiItem> search() {
        String type = query.type;
        while (type.endsWith("00")) {
            type = type.substring(0, type.length() - 2);
        }
        List<PoiItem> inCity = new ArrayList<>();
        List<PoiItem> elsewhere = new ArrayList<>();
        for (PoiItem item : Places.all()) {
            boolean keyword = query.keyword.isEmpty() || item.getTitle().contains(query.keyword)
                    || item.getTypeDes().contains(query.keyword) || item.getSnippet().contains(query.keyword);
            if (!keyword || !item.getTypeCode().startsWith(type)) {
                continue;
            }
            String city = query.city;
            boolean cityLevelCode = city.matches("\\d{4}00") && item.getAdCode().startsWith(city.substring(0, 4));
            if (city.isEmpty() || cityLevelCode || city.equals(item.getCityName()) || city.equals(item.getCityCode()) || city.equals(item.getAdCode())) {
                inCity.add(item);
            } else if (!query.cityLimit) {
                elsewhere.add(item);
            }
        }
        inCity.addAll(elsewhere);
        int from = Math.min(inCity.size(), query.pageNum * query.pageSize);
        return new ArrayList<>(inCity.subList(from, Math.min(inCity.size(), from + query.pageSize)));
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum;
        boolean cityLimit;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** The page, from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }
}
