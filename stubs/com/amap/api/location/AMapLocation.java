// Stand-in for the location SDK's AMapLocation (com.amap.api.location; the location SDK is a
// device): a platform Location with the SDK's error code, type and address fields (empty: there is
// no geocoder here).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No fix could be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private int errorCode;
    private int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /** Nothing reads the detail here, so it is not kept. */
    public void setLocationDetail(String locationDetail) {
    }

    public String getAdCode() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getProvince() {
        return "";
    }
}
