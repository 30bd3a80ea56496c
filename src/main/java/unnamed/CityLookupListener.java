package unnamed;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import expo.modules.kotlin.Promise;

import kotlin.Pair;

/**
 * Answers lookupCity: the city of the point, with its six-digit city code (the district's adcode
 * at city level) and province, the arguments the attractions search takes.
 */
public final class CityLookupListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final Promise promise;

    public CityLookupListener(Promise promise, Context context) {
        this.promise = promise;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
        if (code != 1000 || address == null || address.getAdCode().length() != 6 || TextUtil.isBlank(address.getCity())) {
            promise.reject("CITY_LOOKUP", StringConcat.concat(code, "无法识别当前城市（", "）"), null);
            return;
        }
        promise.resolve(MapUtil.mapOf(new Pair[]{
                new Pair("cityCode", address.getAdCode().substring(0, 4) + "00"),
                new Pair("cityName", address.getCity()),
                new Pair("province", address.getProvince()),
                new Pair("district", address.getDistrict())}));
    }
}
