/*
 * Tests the login, session-check and account clients against a local ServicesHost that accepts the
 * cookies "sid=good" and "sid=other", while "sid=stale" is rejected. The host's base URL is set
 * through a system property and cookies are wiped before each test, so a test's stored cookie is
 * the only one present. States and Check record listener and callback outcomes as lists, and
 * waitFor polls them because most answers come from background requests. The class runs with
 * DeviceCookieStore as a shadow.
 */
package com.amap.api.navi.core.auth;

import static com.amap.api.navi.TestLoopers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.webkit.CookieManager;

import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.stub.ServicesHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCookieStore.class)
public class AuthTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServicesHost host;

    @Before
    public void setUp() throws Exception {
        host = new ServicesHost("sid=good", "sid=other");
        System.setProperty(NetworkClient.BASE_URL_PROPERTY, host.baseUrl());
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty(NetworkClient.BASE_URL_PROPERTY);
    }

    private static void storeCookie(String cookie) {
        CookieManager.getInstance().setCookie(AuthConstants.COOKIE_URL, cookie);
    }

    /** Records each login-state change. */
    static final class States implements LoginStateListener {
        final List<Boolean> loggedIn = new ArrayList<>();
        /**
         * Last avatar passed to the listener; the login test waits on it because it arrives last.
         */
        Bitmap avatar;

        @Override
        public void onLoginStateChanged(boolean state, Bitmap bitmap) {
            loggedIn.add(state);
            avatar = bitmap;
        }

        boolean last() {
            return loggedIn.get(loggedIn.size() - 1);
        }
    }

    /** Records the outcome of one session check. */
    static final class Check implements LoginManager.SessionCallback {
        final List<String> outcomes = new ArrayList<>();
        AuthFailure failure;

        @Override
        public void onSessionValid(String cookie) {
            outcomes.add("valid " + cookie);
        }

        @Override
        public void onSessionInvalid() {
            outcomes.add("invalid");
        }

        @Override
        public void onRequestFailure(AuthFailure f) {
            failure = f;
            outcomes.add("failure");
        }
    }

    @Test
    public void loginChecksStoredCookieThenLoadsAvatar() {
        storeCookie("sid=good");
        UserSessionManager manager = new UserSessionManager(app);
        States states = new States();
        manager.addLoginListener(states);
        Check waiting = new Check();
        manager.addAuthCallback(waiting);
        // The check reports the stored cookie valid, the manager logs in and then loads an avatar,
        // whose 16-pixel width is asserted.
        manager.login(AuthConstants.COOKIE_URL);
        waitFor(() -> states.avatar != null);
        assertTrue(manager.isLoggedIn());
        assertEquals("sid=good", manager.getToken());
        assertEquals(16, states.avatar.getWidth());
        assertTrue(states.last());
        assertEquals(List.of("valid sid=good"), waiting.outcomes);
    }

    @Test
    public void loginWithoutCookieIsLoggedOutAndRejectedSessionClearsCookies() {
        storeCookie("sid=stale");
        UserSessionManager manager = new UserSessionManager(app);
        States states = new States();
        manager.addLoginListener(states);
        Check waiting = new Check();
        manager.addAuthCallback(waiting);
        // Logging in for a URL other than COOKIE_URL finds no cookie and ends synchronously: two
        // state changes, the last logged out, and the session callback told invalid.
        manager.login("https://example.com/");
        assertEquals(2, states.loggedIn.size());
        assertFalse(states.last());
        assertEquals(List.of("invalid"), waiting.outcomes);

        // The same manager logs in again, with the stored cookie, which the server rejects.
        manager.login(AuthConstants.COOKIE_URL);
        // The rejection clears the stored cookies, which is what the wait polls for.
        waitFor(() -> new CookieHelper().getCookies(AuthConstants.COOKIE_URL).isEmpty());
        assertFalse(manager.isLoggedIn());
        assertEquals("", manager.getToken());
    }

    @Test
    public void checkSessionJoinsSameCookieAndNewerCookieSupersedes() {
        storeCookie("sid=good");
        LoginManager loginManager = LoginManager.getInstance(app);
        Check first = new Check();
        Check joined = new Check();
        loginManager.checkSession(first);
        // The second check with the same cookie joins the first request, and both callbacks get
        // its single result.
        loginManager.checkSession(joined);
        waitFor(() -> !joined.outcomes.isEmpty());
        assertEquals(List.of("valid sid=good"), first.outcomes);
        assertEquals(List.of("valid sid=good"), joined.outcomes);

        Check old = new Check();
        // This check starts with sid=good, but a newer check with a different cookie supersedes
        // it, so the older callback receives the newer cookie's result.
        loginManager.checkSession(old);
        CookieManager.getInstance().removeAllCookies(null);
        storeCookie("sid=other");
        Check newer = new Check();
        loginManager.checkSession(newer);
        waitFor(() -> !newer.outcomes.isEmpty());
        assertEquals(List.of("valid sid=other"), old.outcomes);
        assertEquals(List.of("valid sid=other"), newer.outcomes);
    }

    @Test
    public void checkSessionReportsInvalidAndFailedRequests() {
        Check noCookie = new Check();
        LoginManager.getInstance(app).checkSession(noCookie);
        // With no cookie the answer is invalid and synchronous.
        assertEquals(List.of("invalid"), noCookie.outcomes);

        storeCookie("sid=good");
        host.stop();
        Check unreachable = new Check();
        // An unreachable server gives a failure with its cause and leaves the stored cookie in
        // place.
        LoginManager.getInstance(app).checkSession(unreachable);
        waitFor(() -> !unreachable.outcomes.isEmpty());
        assertEquals(List.of("failure"), unreachable.outcomes);
        assertNotNull(unreachable.failure.cause);
        assertEquals("sid=good", LoginManager.getInstance(app).getLoginCookie());
    }

    @Test
    public void parseFailureReadsJsonOutOfTheMessage() {
        AccountClient client = new AccountClient(app);
        // The JSON after the "HTTP 400 " prefix fills status and info; a message whose body is not
        // valid JSON becomes info as a whole, with an empty status.
        AuthFailure json = AccountClient.parseFailure(client, "UserInfo",
                new java.io.IOException("HTTP 400 {\"status\":\"0\",\"info\":\"x\",\"infocode\":\"2\"}"));
        assertEquals("0", json.status);
        assertEquals("x", json.info);
        AuthFailure plain = AccountClient.parseFailure(client, "UserInfo", new java.io.IOException("HTTP 502 {bad}"));
        assertEquals("HTTP 502 {bad}", plain.info);
        assertEquals("", plain.status);
    }

    @Test
    public void logoutEndsServerSessionAndClearsCookies() {
        storeCookie("sid=good");
        UserSessionManager manager = new UserSessionManager(app);
        States states = new States();
        manager.addLoginListener(states);
        manager.login(AuthConstants.COOKIE_URL);
        waitFor(manager::isLoggedIn);
        // Logout reports logged out and clears the login cookie before it returns.
        manager.logout();
        assertFalse(states.last());
        assertEquals("", LoginManager.getInstance(app).getLoginCookie());

        // The server forgot the session: the same cookie is now rejected.
        storeCookie("sid=good");
        Check check = new Check();
        // The server may end the session after logout returns, so the whole check is repeated
        // until the restored cookie is reported invalid.
        waitFor(() -> {
            check.outcomes.clear();
            LoginManager.getInstance(app).checkSession(check);
            waitFor(() -> !check.outcomes.isEmpty());
            return check.outcomes.equals(List.of("invalid"));
        });
    }

    @Test
    public void frequentLocationsParseLngLatEntries() throws Exception {
        // The entry is stored as longitude then latitude; the parsed NaviPoi must carry each in
        // its own field.
        host.addFrequentLocation("1", "Home", 116.4, 39.9);
        List<Object> result = new ArrayList<>();
        FrequentLocationCallback callback = new FrequentLocationCallback() {
            @Override
            public void onSuccess(List list) {
                result.addAll(list);
                result.add("done");
            }

            @Override
            public void onFailure(AuthFailure failure) {
                result.add(failure);
            }
        };
        new FrequentLocationClient(app).queryFrequentLocations("home", "12", "sid=good", callback);
        waitFor(() -> !result.isEmpty());
        NaviPoi home = (NaviPoi) result.get(0);
        assertEquals("Home", home.getName());
        assertEquals(39.9, home.getCoordinate().latitude, 0);
        assertEquals(116.4, home.getCoordinate().longitude, 0);
        assertEquals("1", home.getPoiId());

        result.clear();
        // An empty cookie fails through onFailure with info EMPTY_COOKIE.
        new FrequentLocationClient(app).queryFrequentLocations("home", "12", "", callback);
        waitFor(() -> !result.isEmpty());
        assertEquals("EMPTY_COOKIE", ((AuthFailure) result.get(0)).info);

        result.clear();
        // A rejected cookie is a server answer, not a transport error, so status and info come
        // from the reply and cause stays null.
        new FrequentLocationClient(app).queryFrequentLocations("home", "12", "sid=stale", callback);
        waitFor(() -> !result.isEmpty());
        AuthFailure rejected = (AuthFailure) result.get(0);
        assertEquals("0", rejected.status);
        assertEquals("INVALID_SESSION", rejected.info);
        assertNull(rejected.cause);
    }

    @Test
    public void nonJsonAnswerFailsTheFrequentLocationQuery() throws Exception {
        // Local server answering every path with an HTML body and status 200.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        try {
            // Points the clients at the HTML server; tearDown clears the property again.
            System.setProperty(NetworkClient.BASE_URL_PROPERTY,
                    "http://" + html.getAddress().getAddress().getHostAddress() + ":" + html.getAddress().getPort());
            List<AuthFailure> failures = new ArrayList<>();
            new FrequentLocationClient(app).queryFrequentLocations("home", "12", "sid=good", new FrequentLocationCallback() {
                @Override
                public void onSuccess(List list) {
                }

                @Override
                public void onFailure(AuthFailure failure) {
                    failures.add(failure);
                }
            });
            waitFor(() -> !failures.isEmpty());
            // A 200 answer that is not JSON is reported as NETWORK_ERROR with a cause attached.
            assertEquals("NETWORK_ERROR", failures.get(0).info);
            assertNotNull(failures.get(0).cause);
        } finally {
            html.stop(0);
        }
    }
}
