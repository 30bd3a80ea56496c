// Stand-in for the search services' PoiItem (com.amap.api.services): one place of the stand-in's
// data file (places.tsv).
package com.amap.api.services.core;

public final class PoiItem {
    private final String[] row;
    private final LatLonPoint point;

    /**
     * Package-private and built from one places.tsv row, unlike the SDK's public PoiItem(id,
     * point, title, snippet) constructor.
     */
    PoiItem(String[] row) {
        this.row = row;
        this.point = new LatLonPoint(Double.parseDouble(row[10]), Double.parseDouble(row[11]));
    }

    public String getPoiId() {
        return row[0];
    }

    public String getTitle() {
        return row[1];
    }

    public String getTypeCode() {
        return row[2];
    }

    public String getTypeDes() {
        return row[3];
    }

    public String getSnippet() {
        return row[4];
    }

    public String getProvinceName() {
        return row[5];
    }

    public String getCityName() {
        return row[6];
    }

    public String getCityCode() {
        return row[7];
    }

    public String getAdCode() {
        return row[8];
    }

    public String getAdName() {
        return row[9];
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
