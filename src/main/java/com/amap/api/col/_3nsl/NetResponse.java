package com.amap.api.col._3nsl;

import java.util.List;
import java.util.Map;

/**
 * The body and headers of one HTTP answer.
 */
public class NetResponse {
    public final byte[] body;
    public final Map<String, List<String>> headers;

    public NetResponse(byte[] body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }
}
