/*
 * Immutable record of why an auth request failed: the server's status fields and, for thrown
 * errors, the cause.
 */
package com.amap.api.navi.core.auth;

public class AuthFailure {
    public final String requestType;
    public final String status;
    public final String info;
    public final String infoCode;
    public final Throwable cause;

    public AuthFailure(String requestType, String status, String info, String infoCode, String rawBody, Throwable cause) {
        this.requestType = requestType;
        this.status = status;
        this.info = info;
        this.infoCode = infoCode;
        this.cause = cause;
    }

    /**
     * Builds a one-line summary. A null cause shows as empty and a non-null cause shows only its
     * simple class name, for example "requestType=UserInfo, status=0, info=..., infocode=...,
     * cause=IOException".
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("requestType=").append(requestType)
                .append(", status=").append(status)
                .append(", info=").append(info)
                .append(", infocode=").append(infoCode)
                .append(", cause=").append(cause == null ? "" : cause.getClass().getSimpleName());
        return builder.toString();
    }
}
