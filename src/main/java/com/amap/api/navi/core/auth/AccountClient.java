/*
 * Runs signed account requests (logout, session check, session renewal, user info) on the
 * TaskExecutor thread and returns each result on the main thread. Each public request method calls
 * sendRequest, which builds signed form parameters with buildRequestParams, sends them with the
 * caller's cookies to the first configured host, and turns the body into an AuthResponse with
 * parseResponse. A status that is not a success, or a thrown error, becomes an AuthFailure.
 * deliverResult then posts an AccountResultTask, which calls either onSuccess or onFailure.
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
import com.amap.api.col._3nsl.HostConfig;
import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.core.network.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AccountClient {
    public interface AccountCallback {
        void onSuccess(AuthResponse response);

        void onFailure(AuthFailure failure);
    }
    private final Context context;
    /**
     * Bound to the main looper, so every callback runs on the UI thread no matter which thread
     * finished the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AccountClient(Context context) {
        // Keeps the application context so the client can outlive the caller's activity.
        this.context = context.getApplicationContext();
    }

    public void logout(final String cookies, final AccountCallback callback) {
        sendRequest("Logout", "/v5/account/logout", true, cookies, null, callback);
    }

    public void checkSession(final String cookies, final AccountCallback callback) {
        HashMap<String, String> extraParams = new HashMap<String, String>();
        // The extra type entry is merged before signing in buildRequestParams, so scode covers it.
        extraParams.put("type", "check_login");
        sendRequest("SessionCheck", "/v5/account/session/check", false, cookies, extraParams, callback);
    }

    public void renewSession(final String cookies, final AccountCallback callback) {
        sendRequest("SessionRenew", "/v5/account/session/renew", true, cookies, null, callback);
    }

    public void fetchUserInfo(final String cookies, final AccountCallback callback) {
        sendRequest("UserInfo", "/v5/account/userinfo", false, cookies, null, callback);
    }

    public static AuthResponse parseAccountResponse(AccountClient instance, String requestType, String rawBody) throws Exception {
        return instance.parseResponse(requestType, rawBody);
    }

    public static void deliverResult(AccountClient instance, AccountCallback callback, AuthResponse response, AuthFailure failure) {
        if (callback == null) {
            return;
        }
        instance.mainHandler.post(new AccountResultTask(instance, response, callback, failure));
    }

    // 从异常信息中提取 JSON 响应体
    public static AuthFailure parseFailure(AccountClient instance, String requestType, Throwable cause) {
        String message = cause.getMessage() == null ? "" : cause.getMessage();
        if (TextUtils.isEmpty(message)) {
            return new AuthFailure(requestType, "", message, "", message, cause);
        }
        // Takes the text from the first '{' to the last '}'. For example, a message ending in
        // {"status":"0","info":"INVALID"} yields status "0" and info "INVALID". With no braces,
        // braces in the wrong order, or JSON that fails to parse, the whole message becomes info
        // and status stays empty.
        int start = message.indexOf('{');
        int end = message.lastIndexOf('}');
        if (start < 0 || end <= start) {
            return new AuthFailure(requestType, "", message, "", message, cause);
        }
        String json = message.substring(start, end + 1);
        try {
            AuthResponse parsed = instance.parseResponse(requestType, json);
            return new AuthFailure(requestType, parsed.status, parsed.info, parsed.infoCode, json, cause);
        } catch (Throwable ignore) {
            return new AuthFailure(requestType, "", message, "", message, cause);
        }
    }

    /**
     * post is passed straight to NetworkClient.send, and extraParams may be null. The work runs
     * off the main thread, and one result is delivered per call, even after an exception.
     */
    private void sendRequest(final String requestType, final String path, final boolean post, final String cookies, final Map extraParams, final AccountCallback callback) {
        TaskExecutor.getInstance().submit(new BaseTask() {
            @Override
            public void runTask() {
                AuthResponse response = null;
                AuthFailure failure = null;
                try {
                    // An empty cookie string fails early with info EMPTY_COOKIE and makes no
                    // network call.
                    if (TextUtils.isEmpty(cookies)) {
                        failure = new AuthFailure(requestType, "", "EMPTY_COOKIE", "", "", null);
                    } else {
                        Map params = buildRequestParams(AccountClient.this, extraParams);
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Cookie", cookies);
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        HostConfig servicesHost = HostConfig.getInstance(getContext(AccountClient.this));
                        String domain = servicesHost.getHost(0);
                        String url = "https://" + domain + path;
                        NetworkRequest request = new NetworkRequest(getContext(AccountClient.this), url, null, headers, params);
                        NetResponse responses = NetworkClient.send(post, request);
                        // A missing response or body becomes "", which parseResponse turns into an
                        // empty object. Its status is then "", so isSuccess is false and the
                        // result is a failure with an empty status.
                        String raw = responses != null && responses.body != null ? new String(responses.body, "UTF-8") : "";
                        response = parseAccountResponse(AccountClient.this, requestType, raw);
                        // response stays set even on failure, so AccountResultTask receives both
                        // the response and the failure.
                        if (!response.isSuccess()) {
                            failure = new AuthFailure(requestType, response.status, response.info, response.infoCode, raw, null);
                        }
                    }
                } catch (Throwable throwable) {
                    // Any throw, including malformed JSON, goes through parseFailure, so JSON
                    // embedded in the error message can still supply the server's status fields.
                    failure = parseFailure(AccountClient.this, requestType, throwable);
                    failure.describe();
                }
                deliverResult(AccountClient.this, callback, response, failure);
            }
        });
    }

    /**
     * Signs key, adiu and any extra params, then adds ts and scode, which are not part of the
     * signed string. Extra params are merged after key and adiu, so an extra entry with the same
     * name replaces them. For example, checkSession signs key, adiu and type=check_login.
     */
    public static Map buildRequestParams(AccountClient client, Map params) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("key", KeyUtil.getApiKey(client.context));
        String adiu = DeviceInfo.getAdiu(client.context);
        // A null device id is sent as an empty string, so the adiu parameter is always present.
        if (adiu == null) {
            adiu = "";
        }

        result.put("adiu", adiu);
        if (params != null) {
            result.putAll(params);
        }

        String timestamp = SignUtil.getTimestamp();
        String signature = SignUtil.sign(client.context, timestamp, ParamUtil.toParamString(result));
        result.put("ts", timestamp);
        result.put("scode", signature);
        return result;
    }
    private AuthResponse parseResponse(String requestType, String responseBody) throws Exception {
        // optString reads missing fields as "" and optJSONObject reads a missing data as null. An
        // empty body therefore yields an AuthResponse with all status fields empty instead of an
        // exception.
        JSONObject root = TextUtils.isEmpty(responseBody) ? new JSONObject() : new JSONObject(responseBody);
        return new AuthResponse(requestType, root.optString("status"), root.optString("info"), root.optString("infocode"),
                root.optJSONObject("data"), responseBody);
    }

    public static Context getContext(AccountClient client) {
        return client.context;
    }
}
