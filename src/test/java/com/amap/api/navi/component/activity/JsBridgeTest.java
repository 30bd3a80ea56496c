/*
 * Tests JsBridgeActivity by playing the page's side of its JavaScript bridge: messages go in
 * through the "naviJsBridge" interface's postMessage, and replies come back as the last script the
 * shadow WebView evaluated. Each test opens the activity on a ServicesHost page URL, with the
 * host's base URL set as a system property. Calls are JSON envelopes with id, type "call", action
 * and data; replies carry the same id, type "result" and the action. Asynchronous replies are
 * awaited by id with waitFor, while synchronous ones are read right after post idles the main
 * looper.
 */
package com.amap.api.navi.component.activity;

import static com.amap.api.navi.TestLoopers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amap.api.col._3nsl.ParamUtil;
import com.amap.api.col._3nsl.SignUtil;
import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.stub.ServicesHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServicesHost host;
    private JsBridgeActivity activity;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        host = new ServicesHost();
        System.setProperty(NetworkClient.BASE_URL_PROPERTY, host.baseUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(host.pageUrl()));
        activity = Robolectric.buildActivity(JsBridgeActivity.class, intent).setup().get();
        page = shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty(NetworkClient.BASE_URL_PROPERTY);
    }

    /** Posts a message as the page does. */
    private void post(String message) {
        ((JsBridgeActivity.JsBridge) page.getJavascriptInterface("naviJsBridge")).postMessage(message);
        // Idling runs whatever the bridge posted to the main looper, so a reply produced
        // synchronously has already been evaluated when post returns.
        ShadowLooper.idleMainLooper();
    }

    private void call(String id, String action, Object data) throws Exception {
        post(new JSONObject().put("id", id).put("type", "call").put("action", action).put("data", data).toString());
    }

    /** The last reply the bridge sent to the page, read out of the script it ran. */
    private JSONObject lastReply() throws Exception {
        String script = page.getLastEvaluatedJavascript();
        if (script == null) {
            return null;
        }
        // The reply sits in the script as a quoted JSON string between "{data:" (6 characters,
        // hence the offset) and the closing "});}})();"; JSONTokener unquotes it to a String,
        // which is then parsed as the reply object.
        String quoted = script.substring(script.indexOf("{data:") + 6, script.lastIndexOf("});}})();"));
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    private JSONObject awaitReply(String id) throws Exception {
        waitFor(() -> {
            try {
                JSONObject reply = lastReply();
                // Matching on the id keeps an earlier reply still held by the WebView from ending
                // the wait.
                return reply != null && id.equals(reply.getString("id"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return lastReply();
    }

    @Test
    public void loadsThePageAndAnswersGetConfig() throws Exception {
        assertEquals(host.pageUrl(), page.getLastLoadedUrl());
        call("1", "getConfig", new JSONObject());
        JSONObject reply = lastReply();
        assertEquals("result", reply.getString("type"));
        assertEquals("getConfig", reply.getString("action"));
        JSONObject config = reply.getJSONObject("data");
        // No cookie is stored in this test, so login_cookie comes back empty.
        assertEquals(32, config.getString("adiu").length());
        assertEquals("", config.getString("login_cookie"));
        assertTrue(config.has("key"));
    }

    @Test
    public void requestSignsParamsAndSendsTheAnswerBack() throws Exception {
        // The number 3 in params is expected to be signed as the string "3", matching the Map used
        // to recompute scode from the echoed ts.
        call("2", "request", new JSONObject().put("url", "https://restapi.amap.com/bridge/echo").put("method", "POST")
                .put("params", new JSONObject().put("city", "010").put("n", 3)).put("body", "hello"));
        JSONObject data = awaitReply("2").getJSONObject("data");
        assertTrue(data.getBoolean("success"));
        JSONObject echo = new JSONObject(data.getString("body"));
        assertEquals("POST", echo.getString("method"));
        assertEquals("hello", echo.getString("body"));
        JSONObject params = echo.getJSONObject("params");
        String ts = params.getString("ts");
        assertEquals(SignUtil.sign(activity, ts, ParamUtil.toParamString(Map.of("city", "010", "n", "3"))), params.getString("scode"));

        // A path the host does not serve fails with an error message that starts with the HTTP
        // status.
        call("3", "request", new JSONObject().put("url", host.baseUrl() + "/missing").put("method", "GET"));
        JSONObject failed = awaitReply("3").getJSONObject("data");
        assertFalse(failed.getBoolean("success"));
        assertTrue(failed.getString("error").startsWith("HTTP 404"));

        call("4", "request", new JSONObject().put("url", host.baseUrl()).put("method", "PUT"));
        // No await here: an unsupported method is refused synchronously.
        assertEquals("unsupported method", lastReply().getJSONObject("data").getString("error"));
    }

    @Test
    public void getLatLngAnswersOneFixOrNullWithoutPermission() throws Exception {
        call("5", "getLatLng", new JSONObject());
        // Without a location permission the answer is a JSON null, and it arrives synchronously.
        assertEquals(JSONObject.NULL, lastReply().get("data"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // With fine location granted and a last known GPS fix, the reply is awaited and carries
        // that fix's coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        call("6", "getLatLng", new JSONObject());
        JSONObject location = awaitReply("6").getJSONObject("data");
        assertEquals(39.9, location.getDouble("latitude"), 0);
        assertEquals(116.4, location.getDouble("longitude"), 0);
    }

    @Test
    public void badEnvelopesUnknownActionsAndOtherOriginsAreRefused() throws Exception {
        // Non-JSON text, an envelope without data, a non-call type and an unknown action all get
        // no reply at all.
        post("not json");
        post("{\"id\":\"7\",\"type\":\"call\",\"action\":\"getConfig\"}");
        post("{\"id\":\"7\",\"type\":\"event\",\"action\":\"getConfig\",\"data\":{}}");
        call("7", "openSettings", new JSONObject());
        assertNull(page.getLastEvaluatedJavascript());

        // Once a page from another origin has started, calls are ignored, finish included;
        // starting the host page again makes finish work.
        page.getWebViewClient().onPageStarted(null, "https://elsewhere.example/page.html", null);
        call("8", "getConfig", new JSONObject());
        call("9", "finish", new JSONObject());
        assertNull(page.getLastEvaluatedJavascript());
        assertFalse(activity.isFinishing());

        page.getWebViewClient().onPageStarted(null, host.pageUrl(), null);
        call("10", "finish", new JSONObject());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultForAnOlderPageIsDroppedAfterANewPageStarts() throws Exception {
        // The answer is held back until the new page has started, so it cannot reach the page
        // while the bridge handles the call.
        CountDownLatch answer = new CountDownLatch(1);
        // Local server that holds every response until the latch is released.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        slow.start();
        System.clearProperty(NetworkClient.BASE_URL_PROPERTY);
        try {
            call("11", "request", new JSONObject().put("method", "GET")
                    .put("url", "http://" + slow.getAddress().getAddress().getHostAddress() + ":" + slow.getAddress().getPort() + "/"));
            // The new page starts while the request is still pending, and only then is the answer
            // released.
            page.getWebViewClient().onPageStarted(null, host.pageUrl() + "?next", null);
            answer.countDown();
            long end = System.currentTimeMillis() + 30000;
            // Waits up to 30 s for the bridge to post the finished request to the main looper,
            // then runs it and checks that no script reached the new page.
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
            ShadowLooper.idleMainLooper();
            assertNull(page.getLastEvaluatedJavascript());
        } finally {
            slow.stop(0);
        }

        // The bridge keeps answering calls made on the new page.
        call("12", "getConfig", new JSONObject());
        assertEquals("12", lastReply().getString("id"));
    }
}
