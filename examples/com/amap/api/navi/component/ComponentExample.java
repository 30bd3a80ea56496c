/*
 * Runs the CarbonGo launch and the JS-bridge page under Robolectric and prints what each step
 * yields. It starts a ServicesHost and points NetworkClient at it through a system property. It
 * then supplies what the app must: a manifest metadata key, the fine-location permission and a
 * session cookie. The launch is caught as the next started activity, which is built by hand so its
 * WebView can be read. Each bridge message is posted through the page's JavaScript interface, and
 * its reply is read back from the last script the WebView evaluated.
 */
package com.amap.api.navi.component;

import static com.amap.api.navi.TestLoopers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.amap.api.col._3nsl.KeyUtil;
import com.amap.api.navi.component.activity.CarbonGoActivity;
import com.amap.api.navi.component.activity.JsBridgeActivity;
import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.stub.ServicesHost;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The CarbonGo launch and the JS-bridge page as an app and its page use them, against the stand-in host. */
@RunWith(RobolectricTestRunner.class)
public class ComponentExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServicesHost host = new ServicesHost("sid=demo");
        // The property is set before any activity is built, so the network client can pick up this
        // host's address when the pages make requests.
        System.setProperty(NetworkClient.BASE_URL_PROPERTY, host.baseUrl());
        // The app's part: its manifest key, the location permission, a signed-in user.
        Bundle meta = new Bundle();
        meta.putString(KeyUtil.META_KEY, "demo-key");
        // The metadata goes on the package info Robolectric keeps, where a manifest's meta-data
        // entries would appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CookieManager.getInstance().setCookie("https://amap.com/", "sid=demo");

        CarbonGoManager.startCarbonGoActivity(app);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        System.out.println("started: " + started[0].getComponent().getShortClassName());
        CarbonGoActivity carbonGo = Robolectric.buildActivity(CarbonGoActivity.class, started[0]).setup().get();
        System.out.println("CarbonGo page loads: " + pageOf(carbonGo).getLastLoadedUrl());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.908);
        fix.setLongitude(116.397);
        fix.setTime(System.currentTimeMillis());
        // The fix is seeded before the bridge activity exists, so a last-known GPS location is
        // already there when getLatLng is posted.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        JsBridgeActivity bridge = Robolectric.buildActivity(JsBridgeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(host.pageUrl()))).setup().get();
        ShadowWebView page = pageOf(bridge);
        System.out.println("bridge page loads: " + page.getLastLoadedUrl());
        String[] messages = {
            "{\"id\":\"1\",\"type\":\"call\",\"action\":\"getConfig\",\"data\":{}}",
            "{\"id\":\"2\",\"type\":\"call\",\"action\":\"request\",\"data\":{\"url\":\"https://restapi.amap.com/bridge/echo\","
                    + "\"method\":\"POST\",\"params\":{\"city\":\"010\"},\"body\":\"hello\"}}",
            "{\"id\":\"3\",\"type\":\"call\",\"action\":\"getLatLng\",\"data\":{}}",
            "{\"id\":\"4\",\"type\":\"call\",\"action\":\"openSettings\",\"data\":{}}",
            "{\"id\":\"5\",\"action\":\"getConfig\"}",
        };
        for (String message : messages) {
            System.out.println("page posts: " + message);
            // The previous script is the baseline, compared by reference: any newly evaluated
            // String counts as this message's reply, even if its text is equal.
            String before = page.getLastEvaluatedJavascript();
            ((JsBridgeActivity.JsBridge) page.getJavascriptInterface("naviJsBridge")).postMessage(message);
            // Each message gets up to 3000 ms. The main looper is idled every 10 ms so replies
            // posted to it can run.
            long end = System.currentTimeMillis() + 3000;
            while (page.getLastEvaluatedJavascript() == before && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            String script = page.getLastEvaluatedJavascript();
            // The reply JSON starts after the 6-character marker "{data:" and ends before
            // "});}})();". For a script ending in ({data:{"ok":1}});}})(); the substring is
            // {"ok":1}.
            System.out.println("  reply: " + (script == before ? "(none: refused)"
                    : new JSONTokener(script.substring(script.indexOf("{data:") + 6, script.lastIndexOf("});}})();"))).nextValue()));
        }
        host.stop();
    }

    private static ShadowWebView pageOf(JsBridgeActivity activity) {
        // The WebView is taken as child 0 of the content frame, so this relies on each activity
        // putting its page first in its content view.
        return shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
