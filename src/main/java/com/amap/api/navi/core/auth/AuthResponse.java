/*
 * Immutable parsed reply to an auth request, holding the server's status fields, the optional data
 * object and the raw body.
 */
package com.amap.api.navi.core.auth;

import org.json.JSONObject;

public class AuthResponse {
    public final String requestType;
    public final String status;
    public final String info;
    public final String infoCode;
    public final JSONObject data;
    public final String rawBody;

    public AuthResponse(String requestType, String status, String info, String infoCode, JSONObject data, String rawBody) {
        this.requestType = requestType;
        this.status = status;
        this.info = info;
        this.infoCode = infoCode;
        this.data = data;
        this.rawBody = rawBody;
    }

    /**
     * Success depends on the request type: MotorcycleLane requests need infocode "10000", and all
     * others need status "1". Null fields count as failure.
     */
    public boolean isSuccess() {
        if ("MotorcycleLane".equals(requestType)) {
            return "10000".equals(infoCode);
        }
        return "1".equals(status);
    }
}
