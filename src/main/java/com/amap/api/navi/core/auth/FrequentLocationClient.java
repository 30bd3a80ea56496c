/*
 * Fetches the user's frequent locations from a fixed REST endpoint and delivers them as a list of
 * NaviPoi on the main thread. queryFrequentLocations first checks the cookie. Then, on the
 * TaskExecutor thread, it signs query parameters with buildRequestParams, posts a JSON body and
 * reads the status from the reply. Status "1" goes through parsePoints to deliverList. Any other
 * status, an empty reply or a thrown error goes to deliverError. Callbacks arrive through
 * FrequentLocationListTask or FrequentLocationErrorTask, which both skip a null callback.
 */
package com.amap.api.navi.core.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.col._3nsl.ParamUtil;
import com.amap.api.col._3nsl.KeyUtil;
import com.amap.api.col._3nsl.NetResponse;
import com.amap.api.col._3nsl.SignUtil;
import com.amap.api.col._3nsl.TaskExecutor;
import com.amap.api.col._3nsl.BaseTask;
import com.amap.api.col._3nsl.DeviceInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.core.network.NetworkRequest;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrequentLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FrequentLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * cookie is sent as the Cookie header, favoriteCode and dip as the body fields of those names.
     * Only an empty cookie stops the request.
     */
    public void queryFrequentLocations(final String favoriteCode, final String dip, final String cookie, final FrequentLocationCallback callback) {
        // The empty-cookie failure is posted to the main thread, so even this early failure
        // reaches the callback asynchronously.
        if (TextUtils.isEmpty(cookie)) {
            AuthFailure failure = new AuthFailure("FrequentLocation", "", "EMPTY_COOKIE", "", "", null);
            mainHandler.post(new FrequentLocationErrorTask(this, callback, failure));
            return;
        }
        TaskExecutor.getInstance().submit(new BaseTask() {
            @Override
            public void runTask() {
                List list = null;
                AuthFailure failure = null;
                try {
                    Map params = buildRequestParams(FrequentLocationClient.this, null);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Cookie", cookie);
                    // The body is JSON, while key, adiu, ts and scode travel as the separately
                    // passed params.
                    headers.put("Content-Type", "application/json");
                    String httpUrl = "https://restapi.amap.com/v5/account/frequent-locations/query";

                    HashMap<String, String> body = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(dip)) {
                        body.put("dip", dip.trim());
                    }
                    if (!TextUtils.isEmpty(favoriteCode)) {
                        body.put("favoriteCode", favoriteCode.trim());
                    }
                    // Example: dip " 12 " and favoriteCode "home" give a body with "dip":"12" and
                    // "favoriteCode":"home". Key order follows HashMap and is not fixed.
                    byte[] payload = new JSONObject(body).toString().getBytes("utf-8");

                    NetworkRequest request = new NetworkRequest(getContext(FrequentLocationClient.this), httpUrl, payload, headers, params);
                    NetResponse response = NetworkClient.send(true, request);
                    // A null response or body is treated as an empty reply and reported as
                    // EMPTY_RESPONSE.
                    String httpData = response != null && response.body != null
                            ? new String(response.body, "UTF-8")
                            : "";

                    if (!TextUtils.isEmpty(httpData)) {
                        JSONObject json = new JSONObject(httpData);
                        // Only status "1" counts as success. For any other reply, its status, info
                        // and infocode are copied into the failure.
                        if ("1".equals(json.optString("status"))) {
                            list = parsePoints(FrequentLocationClient.this, json);
                        } else {
                            failure = new AuthFailure("FrequentLocation", json.optString("status"), json.optString("info"), json.optString("infocode"), httpData, null);
                        }
                    } else {
                        failure = new AuthFailure("FrequentLocation", "", "EMPTY_RESPONSE", "", "", null);
                    }
                } catch (Throwable ex) {
                    // Also catches malformed JSON and an unparsable coordinate from parsePoints.
                    // The exception message goes into infoCode, and no partial list is delivered.
                    failure = new AuthFailure("FrequentLocation", "", "NETWORK_ERROR", ex.getMessage(), "", ex);
                    ex.printStackTrace();
                    list = null;
                }
                if (failure == null) {
                    // On success the callback always gets a list, which is empty when nothing was
                    // parsed.
                    deliverList(FrequentLocationClient.this, callback, list == null ? new ArrayList() : list);
                } else {
                    deliverError(FrequentLocationClient.this, callback, failure);
                }
            }
        });
    }

    /**
     * There is no null check here; the posted task skips a null callback.
     */
    public static void deliverList(FrequentLocationClient client, FrequentLocationCallback callback, List list) {
        client.mainHandler.post(new FrequentLocationListTask(client, callback, list));
    }

    public static void deliverError(FrequentLocationClient client, FrequentLocationCallback callback, AuthFailure error) {
        client.mainHandler.post(new FrequentLocationErrorTask(client, callback, error));
    }

    public static Context getContext(FrequentLocationClient client) {
        return client.context;
    }

    /**
     * Signs only key and adiu. ts and scode are added after signing, so the signature does not
     * cover them.
     */
    public static Map buildRequestParams(FrequentLocationClient client, Map params) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("key", KeyUtil.getApiKey(getContext(client)));
        String adiu = DeviceInfo.getAdiu(getContext(client));
        if (adiu == null) {
            adiu = "";
        }

        result.put("adiu", adiu);
        String ts = SignUtil.getTimestamp();
        String scode = SignUtil.sign(getContext(client), ts, ParamUtil.toParamString(result));
        result.put("ts", ts);
        result.put("scode", scode);
        return result;
    }

    /**
     * Reads data.points, and a missing data or points yields an empty list. Each location is
     * "longitude,latitude", so "116.4,39.9" becomes LatLng(39.9, 116.4). Empty locations, or ones
     * that do not split into exactly two parts, are skipped. A non-numeric part, or an element
     * that is not an object, throws and fails the whole request.
     */
    public static List parsePoints(FrequentLocationClient client, JSONObject jsonObject) throws Exception {
        ArrayList<NaviPoi> list = new ArrayList<NaviPoi>();
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            JSONArray array = data.optJSONArray("points");
            if (array != null) {
                for (int x = 0; x < array.length(); x++) {
                    JSONObject json = array.getJSONObject(x);
                    String id = json.optString("id");
                    String name = json.optString("name");
                    String location = json.optString("location");
                    if (!TextUtils.isEmpty(location)) {
                        String[] latLngArray = location.split(",");
                        if (latLngArray.length == 2) {
                            double longitude = Double.parseDouble(latLngArray[0]);
                            double latitude = Double.parseDouble(latLngArray[1]);
                            LatLng latLng = new LatLng(latitude, longitude);
                            list.add(new NaviPoi(name, latLng, id));
                        }
                    }
                }
            }
        }

        return list;
    }
}
