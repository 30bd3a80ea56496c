/*
 * Sends one signed form POST to the feedback endpoint from a TaskExecutor background thread and
 * turns the JSON reply into one of three result codes. The code is handed to a ResultDispatcher
 * posted on the main looper, which calls the matching FeedbackCallback method. Callers therefore
 * never see the network thread.
 */
package com.amap.api.navi.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.col._3nsl.BaseTask;
import com.amap.api.col._3nsl.DeviceInfo;
import com.amap.api.col._3nsl.HostConfig;
import com.amap.api.col._3nsl.KeyUtil;
import com.amap.api.col._3nsl.NetResponse;
import com.amap.api.col._3nsl.ParamUtil;
import com.amap.api.col._3nsl.SignUtil;
import com.amap.api.col._3nsl.TaskExecutor;
import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.core.network.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CarbonTradeFeedback {
    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the application context so the object can outlive an activity; if
     * getApplicationContext returns null, the given context is used instead.
     */
    public CarbonTradeFeedback(Context context) {
        Context value = null;
        if (context != null) {
            value = context.getApplicationContext();
        }
        this.appContext = value != null ? value : context;
    }

    public void submitFeedback(final FeedbackCallback feedbackCallback) {
        // With no context the request is not sent and the callback is never called.
        if (appContext == null) {
            return;
        }
        TaskExecutor.getInstance()
                .submit(
                        new BaseTask() {
                            @Override
                            public void runTask() {
                                int result;
                                // Any exception while building, signing or sending is turned into
                                // FEEDBACK_REQUEST_FAILURE, so the callback fires once whenever
                                // the task runs.
                                try {
                                    Map<String, String> params = buildParams();
                                    Map<String, String> headers = new HashMap<String, String>();
                                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                                    String url =
                                            "https://"
                                                    + HostConfig.getInstance(appContext).getHost(0)
                                                    + "/rest/feedback/carbon_trade";
                                    // The first argument true selects POST; JsRequestTask passes
                                    // its own post flag in this position.
                                    NetResponse response =
                                            NetworkClient.send(
                                                    true, new NetworkRequest(appContext, url, null, headers, params));
                                    result = parseStatus(response);
                                } catch (Throwable throwable) {
                                    result = FEEDBACK_REQUEST_FAILURE;
                                }
                                notifyResult(feedbackCallback, result);
                            }
                        });
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", KeyUtil.getApiKey(appContext));
        String adiu = DeviceInfo.getAdiu(appContext);
        // A null adiu is sent as an empty value.
        params.put("adiu", adiu == null ? "" : adiu);
        String ts = SignUtil.getTimestamp();
        // The signature covers only key and adiu, because ts and scode are added after sign runs;
        // moving those two puts above this line would change what is signed.
        String scode = SignUtil.sign(appContext, ts, ParamUtil.toParamString(params));
        params.put("ts", ts);
        params.put("scode", scode);
        return params;
    }

    private int parseStatus(NetResponse response) {
        try {
            if (response == null || response.body == null || response.body.length <= 0) {
                return FEEDBACK_REQUEST_FAILURE;
            }
            JSONObject jsonObject = new JSONObject(new String(response.body, "UTF-8"));
            if (!jsonObject.has("status")) {
                return FEEDBACK_REQUEST_FAILURE;
            }
            // Only a status of "1" grants, and optString also turns a numeric 1 into "1". For
            // example {"status":"0"} gives FEEDBACK_DENIED, while {"info":"x"}, an empty body or
            // non-JSON text gives FEEDBACK_REQUEST_FAILURE.
            return "1".equals(jsonObject.optString("status"))
                    ? FEEDBACK_GRANTED
                    : FEEDBACK_DENIED;
        } catch (Throwable throwable) {
            return FEEDBACK_REQUEST_FAILURE;
        }
    }

    private void notifyResult(
            final FeedbackCallback feedbackCallback, final int result) {
        // The callback runs on the main thread, not on the executor thread that made the request.
        mainHandler.post(new ResultDispatcher(this, result, feedbackCallback));
    }

    public interface FeedbackCallback {
        void onGranted();

        void onDenied();

        void onRequestFailure();
    }

    /**
     * ResultDispatcher compares against these values; any value other than 1 or 2 ends in
     * onRequestFailure.
     */
    static final int FEEDBACK_GRANTED = 1;
    static final int FEEDBACK_DENIED = 2;
    static final int FEEDBACK_REQUEST_FAILURE = 3;
}
