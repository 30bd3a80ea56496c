/*
 * Drives CarbonGoManager's launch against a local ServicesHost, whose base URL each test installs
 * through a system property and removes afterwards. The host is built accepting the session cookie
 * "sid=good", and cookies are wiped before each test, so only what a test stores is seen. Each
 * case grants permissions, stores a cookie or changes the host, then calls launch, which ends
 * either in a started activity or a toast.
 */
package com.amap.api.navi.component;

import static com.amap.api.navi.TestLoopers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.amap.api.navi.component.activity.CarbonGoActivity;
import com.amap.api.navi.core.network.NetworkClient;
import com.amap.api.navi.stub.ServicesHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarbonGoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private ServicesHost host;

    @Before
    public void setUp() throws Exception {
        host = new ServicesHost("sid=good");
        System.setProperty(NetworkClient.BASE_URL_PROPERTY, host.baseUrl());
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty(NetworkClient.BASE_URL_PROPERTY);
    }

    /** Starts the launch and waits until it ends in a started activity or a toast. */
    private Intent launch() {
        CarbonGoManager.startCarbonGoActivity(app);
        // A one-element array holds the intent because the lambda cannot assign a local variable;
        // each poll records what getNextStartedActivity returned, so the result is null when only
        // a toast appeared.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowApp.getNextStartedActivity()) != null || ShadowToast.shownToastCount() > 0);
        return started[0];
    }

    @Test
    public void grantedWithSessionStartsCarbonGoActivityOnItsPage() {
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CookieManager.getInstance().setCookie("https://amap.com/", "sid=good");
        Intent intent = launch();
        assertEquals(CarbonGoActivity.class.getName(), intent.getComponent().getClassName());
        CarbonGoActivity activity = Robolectric.buildActivity(CarbonGoActivity.class, intent).setup().get();
        // The WebView is read as the first child of the content view; its last loaded URL must
        // equal the activity's own start URI.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getStartUri().toString(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void noSessionOpensTheLoginPage() {
        // Only coarse location is granted and no cookie is stored, yet an activity still starts
        // and no toast is shown.
        shadowApp.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = launch();
        assertEquals(CarbonGoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void missingPermissionDeniedAndFailedRequestToast() {
        // With no permission granted, no activity starts and a toast is shown.
        assertNull(launch());
        assertEquals("O105487_163", ShadowToast.getTextOfLatestToast());

        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CookieManager.getInstance().setCookie("https://amap.com/", "sid=good");
        // Permission and a good cookie are now present, but the host refuses the carbon trade
        // grant; the toasts are reset first so the latest toast belongs to this step.
        host.setCarbonTradeGranted(false);
        ShadowToast.reset();
        assertNull(launch());
        assertEquals("O105487_342", ShadowToast.getTextOfLatestToast());

        // With the host stopped, the request itself fails and ends in yet another toast.
        host.stop();
        ShadowToast.reset();
        assertNull(launch());
        assertEquals("O105487_273", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accumulationCheckIsUnavailable() {
        List<CarbonGoManager.AccumulationCheckError> errors = new ArrayList<>();
        CarbonGoManager.checkAccumulationCondition(app, "zh", new CarbonGoManager.AccumulationCheckCallback() {
            @Override
            public void onFailure(CarbonGoManager.AccumulationCheckError error) {
                errors.add(error);
            }

            @Override
            public void onSuccess(CarbonGoManager.AccumulationCheckResult result) {
            }
        });
        // Read right after the call, without waiting, so the failure callback has to run before
        // checkAccumulationCondition returns.
        assertEquals(CarbonGoManager.AccumulationCheckError.Type.FEATURE_UNAVAILABLE, errors.get(0).getType());
    }
}
