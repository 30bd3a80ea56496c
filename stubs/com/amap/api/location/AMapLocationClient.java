// Stand-in for the location SDK's client (com.amap.api.location; the location SDK is a device).
// startLocation answers with the platform's last known location (Android's LocationManager,
// which a Robolectric run can set), or an error code when there is none; without the once
// option it then follows the platform's GPS updates until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener updates = this::deliver;
    private boolean started;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        started = true;
        final Location last = lastKnown();
        mainHandler.post(() -> {
            if (last != null) {
                deliver(last);
            } else {
                AMapLocation failure = new AMapLocation("lbs");
                failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                send(failure);
            }
        });
        if (!option.isOnceLocation()) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException ignore) {
                // No permission or no GPS provider: only the last known fix is answered.
            }
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private Location lastKnown() {
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException ignore) {
            // Without permission there is no fix.
        }
        return best;
    }

    private void deliver(Location location) {
        AMapLocation fix = new AMapLocation(location);
        fix.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 1 : 7);
        send(fix);
    }

    private void send(AMapLocation location) {
        AMapLocationListener current = listener;
        if (started && current != null) {
            current.onLocationChanged(location);
        }
    }
}
