/*
 * Runs the account flow against a ServicesHost seeded with two frequent locations. It logs in,
 * checks the session, queries frequent locations with the session token and logs out. Each
 * asynchronous result is collected in a list or shown by a condition, and it is printed only once
 * waitFor sees that condition hold.
 */
package com.amap.api.navi.core.auth;

import static com.amap.api.navi.TestLoopers.waitFor;

import android.app.Application;
import android.webkit.CookieManager;

import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.stub.ServicesHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account part as an app uses it, against the stand-in services host. */
@RunWith(RobolectricTestRunner.class)
public class AuthExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServicesHost host = new ServicesHost("sid=demo");
        host.addFrequentLocation("h1", "Home", 116.397, 39.908);
        host.addFrequentLocation("w1", "Work", 116.481, 39.990);
        // Both the base URL property and the cookie are in place before LoginManager is first
        // used.
        System.setProperty(NetworkClient.BASE_URL_PROPERTY, host.baseUrl());
        CookieManager.getInstance().setCookie("https://amap.com/", "sid=demo");

        UserSessionManager session = LoginManager.getInstance(app).getSessionManager();
        session.addLoginListener((loggedIn, avatar) -> System.out.println(
                "login state: " + loggedIn + (avatar == null ? "" : ", avatar " + avatar.getWidth() + "x" + avatar.getHeight())));
        session.login("https://amap.com/");
        // Login counts as finished once an avatar bitmap exists, not when the listener first
        // fires.
        waitFor(() -> session.getAvatarBitmap() != null);
        System.out.println("token: " + session.getToken());

        List<String> check = new ArrayList<>();
        LoginManager.getInstance(app).checkSession(new LoginManager.SessionCallback() {
            @Override public void onSessionValid(String cookie) { check.add("valid, cookie " + cookie); }
            @Override public void onSessionInvalid() { check.add("invalid"); }
            @Override public void onRequestFailure(AuthFailure failure) { check.add("failed: " + failure.describe()); }
        });
        waitFor(() -> !check.isEmpty());
        System.out.println("session check: " + check.get(0));

        List<Object> places = new ArrayList<>();
        // On success an "end" marker is appended after the items, so the list becomes non-empty
        // even with zero places. The loop below prints only NaviPoi entries, skipping the marker
        // and any failure text.
        new FrequentLocationClient(app).queryFrequentLocations("", "", session.getToken(), new FrequentLocationCallback() {
            @Override public void onSuccess(List list) { places.addAll(list); places.add("end"); }
            @Override public void onFailure(AuthFailure failure) { places.add(failure.describe()); }
        });
        waitFor(() -> !places.isEmpty());
        for (Object place : places) {
            if (place instanceof NaviPoi) {
                NaviPoi poi = (NaviPoi) place;
                System.out.println("frequent location: " + poi.getPoiId() + " " + poi.getName() + " " + poi.getCoordinate());
            }
        }

        session.logout();
        // The token is printed inside quotes, so an empty token is still visible.
        System.out.println("after logout: logged in " + session.isLoggedIn() + ", token '" + session.getToken() + "'");
        host.stop();
    }
}
