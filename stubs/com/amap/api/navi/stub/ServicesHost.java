// Stand-in for the services host's account endpoints (a sign-in service this project cannot
// reach), its carbon-trade feedback and a JS-bridge page with an echo endpoint for the page's
// requests: a small in-memory HTTP server on a free loopback port. Point the SDK at it with
// System.setProperty(NetworkClient.BASE_URL_PROPERTY, host.baseUrl()).
package com.amap.api.navi.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers account, carbon-trade, avatar, bridge-page and echo requests from one in-memory
 * HttpServer on a free loopback port, routing every path through handle to a JSON status reply or
 * a 404. Live sessions are the cookie strings passed to the constructor; logout removes one, after
 * which account calls carrying it get status 0.
 */
public final class ServicesHost {
    private final HttpServer server;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final JSONArray frequentLocations = new JSONArray();
    private volatile boolean carbonTradeGranted = true;

    /** Starts the server; each given cookie string is a live session. */
    public ServicesHost(String... cookies) throws IOException {
        sessions.addAll(Arrays.asList(cookies));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Adds a place that the frequent-locations query serves. */
    public void addFrequentLocation(String id, String name, double lng, double lat) throws Exception {
        frequentLocations.put(new JSONObject().put("id", id).put("name", name).put("location", lng + "," + lat));
    }

    /** Whether the carbon-trade feedback grants the device (status 1) or denies it (status 0). */
    public void setCarbonTradeGranted(boolean granted) {
        carbonTradeGranted = granted;
    }

    /** The url of the JS-bridge page this host serves. */
    public String pageUrl() {
        return baseUrl() + "/bridge/index.html";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            // Only a Cookie header equal to a whole registered string counts as a session; the
            // header is not split into name=value pairs.
            boolean live = cookie != null && sessions.contains(cookie);
            if (path.equals("/avatar.png")) {
                reply(exchange, 200, "image/png", avatarPng());
                return;
            }
            if (path.equals("/bridge/index.html")) {
                reply(exchange, 200, "text/html", PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject answer;
            if (path.equals("/rest/feedback/carbon_trade")) {
                JSONObject params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                        form(exchange.getRequestURI().getRawQuery(), new JSONObject()));
                // The signature is checked only for presence: any values of key, ts and scode
                // pass, and the reply then follows the carbonTradeGranted flag alone.
                boolean signed = params.has("key") && params.has("ts") && params.has("scode");
                answer = status(signed && carbonTradeGranted).put("info", signed ? (carbonTradeGranted ? "OK" : "DENIED") : "UNSIGNED");
            } else if (path.equals("/bridge/echo")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = status(true).put("method", exchange.getRequestMethod()).put("body", body)
                        .put("params", form(exchange.getRequestURI().getRawQuery(), new JSONObject()));
            } else if (path.equals("/v5/account/session/check") || path.equals("/v5/account/session/renew")) {
                answer = status(live);
            } else if (path.equals("/v5/account/userinfo")) {
                answer = status(live);
                if (live) {
                    answer.put("data", new JSONObject().put("avatar", baseUrl() + "/avatar.png"));
                }
            } else if (path.equals("/v5/account/logout")) {
                answer = status(live && sessions.remove(cookie));
            } else if (path.equals("/v5/account/frequent-locations/query")) {
                answer = status(live);
                if (live) {
                    answer.put("data", new JSONObject().put("points", frequentLocations));
                }
            } else {
                reply(exchange, 404, "application/json", "{\"status\":\"0\",\"info\":\"NOT_FOUND\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject status(boolean ok) throws Exception {
        return new JSONObject().put("status", ok ? "1" : "0").put("info", ok ? "OK" : "INVALID_SESSION")
                .put("infocode", ok ? "10000" : "10001");
    }

    /** Adds the pairs of a url-encoded query or form to the object. */
    private static JSONObject form(String encoded, JSONObject into) throws Exception {
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return into;
    }

    /** A page that shows each reply of the bridge and asks for its config when loaded. */
    private static final String PAGE = "<!doctype html><html><body><pre id=\"log\"></pre><script>"
            + "window.naviJsBridge.onmessage=function(e){document.getElementById('log').textContent+=e.data+'\\n';};"
            + "naviJsBridge.postMessage(JSON.stringify({id:'1',type:'call',action:'getConfig',data:{}}));"
            + "</script></body></html>";

    private static byte[] avatarPng() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, 0x2E7D32);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
