package com.amap.api.col._3nsl;

import java.util.Map;
import java.util.TreeMap;

/**
 * Turns request params into the "k=v&k=v" string that is signed, keys in sorted order.
 */
public final class ParamUtil {
    private ParamUtil() {
    }

    public static String toParamString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }
}
