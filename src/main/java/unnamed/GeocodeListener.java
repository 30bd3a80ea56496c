/*
 * Settles a promise from a reverse-geocode result: a failing result code rejects it, else it
 * resolves with the city name or null.
 */
package unnamed;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import expo.modules.kotlin.Promise;

/** Answers lookupCityName: the name of the point's city, or null where no city is known. */
public final class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final Promise promise;

    public GeocodeListener(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Any code but 1000 rejects with CITY_LOOKUP and returns at once, so the promise settles
        // only once.
        if (code != 1000) {
            promise.reject("CITY_LOOKUP", StringConcat.concat(code, "无法识别城市（", "）"), null);
            return;
        }
        RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
        // A null result, a null address or a blank city each resolve null rather than rejecting.
        promise.resolve(address == null || TextUtil.isBlank(address.getCity()) ? null : address.getCity());
    }
}
