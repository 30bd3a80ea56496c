// Stand-in for the location SDK's listener (com.amap.api.location; the location SDK is a device).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
