// Stand-in for the search services' RegeocodeAddress (com.amap.api.services): the area a point
// lies in; empty texts where nothing is known.
package com.amap.api.services.geocoder;

public final class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String adCode;
    private final String district;

    RegeocodeAddress(String province, String city, String adCode, String district) {
        this.province = province;
        this.city = city;
        this.adCode = adCode;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }
}
