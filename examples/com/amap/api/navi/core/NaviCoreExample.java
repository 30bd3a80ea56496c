/*
 * Takes AMapNavi through a full cycle and prints each listener callback. It plans a drive route
 * with one way point, runs emulated navigation, then runs navigation fed by external GPS data. It
 * then speaks through the built-in voice and tears everything down. Results arrive through the
 * main looper, so each stage idles it before reading state. The one instance from getInstance is
 * used until the static destroy.
 */
package com.amap.api.navi.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The navigation core as an app uses it through AMapNavi, with the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NaviCoreExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        AMapNavi navi = AMapNavi.getInstance(app);
        navi.addAMapNaviListener(new AMapNaviListener() {
            // Index 0 of getRouteid() is read, so a successful result must carry at least one
            // route id.
            @Override public void onCalculateRouteSuccess(AMapCalcRouteResult result) { System.out.println("route planned, id " + result.getRouteid()[0]); }
            @Override public void onCalculateRouteFailure(AMapCalcRouteResult result) { System.out.println("route failed: " + result.getErrorDetail()); }
            @Override public void onStartNavi(int type) { System.out.println("navigation started, type " + type); }
            @Override public void onLocationChange(AMapNaviLocation l) { System.out.printf("location %.5f,%.5f  %.0f km/h%n", l.getCoord().getLatitude(), l.getCoord().getLongitude(), l.getSpeed()); }
            @Override public void onGetNavigationText(int type, String text) { System.out.println("voice text: " + text); }
            // The index is printed one-based, so the first way point shows as 1.
            @Override public void onArrivedWayPoint(int index) { System.out.println("arrived at way point " + (index + 1)); }
            @Override public void onArriveDestination() { System.out.println("arrived at the destination"); }
            @Override public void onEndEmulatorNavi() { System.out.println("emulated navigation ended"); }
        });

        NaviLatLng start = new NaviLatLng(39.90870, 116.39750);
        NaviLatLng way = new NaviLatLng(39.91050, 116.39900);
        NaviLatLng end = new NaviLatLng(39.91200, 116.40200);
        navi.calculateDriveRoute(Collections.singletonList(start), Collections.singletonList(end), Collections.singletonList(way), 0);
        shadowOf(Looper.getMainLooper()).idle();
        AMapNaviPath path = navi.getNaviPath();
        System.out.println("length " + path.getAllLength() + " m, time " + path.getAllTime() + " s");

        // The speed is set before startNavi(2) so the emulated drive uses it. Idling 60 s of
        // looper time advances the drive without real waiting.
        navi.setEmulatorNaviSpeed(120);
        navi.startNavi(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        System.out.println("state after the drive: " + navi.getNaviState() + ", status " + navi.getNaviStatusText());

        // External GPS is switched on before startNavi(1). The fix is then fed by hand at the way
        // point's coordinates, with speed 10 in metres per second as android.location.Location
        // defines it.
        navi.setIsUseExtraGPSData(true);
        navi.startNavi(1);
        Location fix = new Location("gps");
        fix.setLatitude(39.91050);
        fix.setLongitude(116.39900);
        fix.setSpeed(10);
        navi.setExtraGPSData(1, fix);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("guide: " + navi.getNaviGuideText());
        navi.stopNavi();

        // The device's TTS engine reports ready.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // This fires on the most recently created TextToSpeech, so inner voice is enabled and
        // playTTS is called only after that engine has reported SUCCESS.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        navi.setUseInnerVoice(true, false);
        navi.playTTS("Welcome aboard", true);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("inner voice spoke: " + tts.getLastSpokenText());

        // destroy is static and ends the singleton. The print then reads the shutdown flag of the
        // same TTS shadow.
        AMapNavi.destroy();
        System.out.println("destroyed, TTS shut down: " + tts.isShutdown());
    }
}
