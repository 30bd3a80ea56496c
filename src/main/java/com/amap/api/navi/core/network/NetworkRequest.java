package com.amap.api.navi.core.network;

import android.content.Context;

import java.util.Map;

/**
 * One HTTP request: its url, an optional raw body, headers and form or query params.
 */
public class NetworkRequest {
    public final Context context;
    public final String url;
    public final byte[] body;
    public final Map<String, String> headers;
    public final Map<String, String> params;

    public NetworkRequest(Context context, String url, byte[] body, Map headers, Map params) {
        this.context = context;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.params = params;
    }
}
