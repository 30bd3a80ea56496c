package com.amap.api.navi.core.network;

import com.amap.api.col._3nsl.NetResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the SDK's HTTP requests. GET puts the params in the query; POST sends the body with the
 * params in the query, or without a body the params as a form. A non-2xx answer throws with its
 * body in the message.
 *
 * The system property {@value #BASE_URL_PROPERTY} (for example "http://127.0.0.1:8080") replaces
 * the scheme and host of every request url.
 */
public final class NetworkClient {
    public static final String BASE_URL_PROPERTY = "amap.navi.baseUrl";

    private NetworkClient() {
    }

    public static NetResponse send(boolean post, NetworkRequest request) throws Exception {
        String query = encodeParams(request.params);
        String url = rebase(request.url);
        boolean hasBody = request.body != null && request.body.length > 0;
        if ((!post || hasBody) && !query.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                byte[] payload = hasBody ? request.body : query.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(payload);
                }
            }
            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            byte[] body = readAll(ok ? conn.getInputStream() : conn.getErrorStream());
            if (!ok) {
                throw new IOException("HTTP " + code + " " + new String(body, StandardCharsets.UTF_8));
            }
            return new NetResponse(body, conn.getHeaderFields());
        } finally {
            conn.disconnect();
        }
    }

    /** Replaces scheme and host with the base url property when it is set. */
    static String rebase(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
