/*
 * Exercises AMapNavi end to end under Robolectric: route planning, emulated and GPS navigation,
 * voice, aimless mode and teardown. Each test starts with fine location granted and an Events
 * listener attached, and the main looper is idled after calls because results reach listeners
 * through posted tasks. Events turns each callback into a short line so tests can compare the
 * sequence heard. A, B and C lie on one meridian 0.001 degrees of latitude apart, about 111 m
 * each, which is where the lengths 111 and 222 come from.
 */
package com.amap.api.navi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.amap.api.col._3nsl.SessionIdStore;
import com.amap.api.col._3nsl.VoiceFlags;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.TTSPlayListener;
import com.amap.api.navi.TestLoopers;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class NaviCoreTest {
    private static final NaviLatLng A = new NaviLatLng(39.9000, 116.4000);
    private static final NaviLatLng B = new NaviLatLng(39.9010, 116.4000);
    private static final NaviLatLng C = new NaviLatLng(39.9020, 116.4000);

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final Events events = new Events();
    private AMapNavi navi;

    /** Records what the listeners hear, one line each. */
    static final class Events implements AMapNaviListener {
        final List<String> heard = new ArrayList<>();
        AMapCalcRouteResult result;

        @Override public void onCalculateRouteSuccess(AMapCalcRouteResult r) { result = r; heard.add("route"); }
        @Override public void onCalculateRouteFailure(AMapCalcRouteResult r) { result = r; heard.add("failed " + r.getErrorCode()); }
        @Override public void onLocationChange(AMapNaviLocation l) { heard.add("at " + l.getCoord()); }
        @Override public void onGetNavigationText(int type, String text) { heard.add("say " + text); }
        @Override public void onArrivedWayPoint(int index) { heard.add("way point " + index); }
        @Override public void onArriveDestination() { heard.add("arrived"); }
        @Override public void onGpsOpenStatus(boolean open) { heard.add("gps open " + open); }
        @Override public void onGpsSignalWeak(boolean weak) { heard.add("weak " + weak); }
    }

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        navi = AMapNavi.getInstance(app);
        navi.addAMapNaviListener(events);
        // Idling and clearing drop whatever adding the listener produced, so each test sees only
        // its own events.
        idle();
        events.heard.clear();
    }

    @After
    public void tearDown() {
        // Destroying the singleton makes the next getInstance build a new one, as the last test
        // asserts.
        AMapNavi.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NaviPoi poi(NaviLatLng at) {
        return new NaviPoi("p", new LatLng(at.getLatitude(), at.getLongitude()), "");
    }

    private static Location fix(NaviLatLng at) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at.getLatitude());
        location.setLongitude(at.getLongitude());
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void planAbc() {
        // Drive route from A to C through way point B with strategy 0; the call returns true and
        // the idle delivers the result.
        assertTrue(navi.calculateDriveRoute(Collections.singletonList(A), Collections.singletonList(C), Collections.singletonList(B), 0));
        idle();
    }

    @Test
    public void plansRoutesThroughTheEngine() {
        planAbc();
        AMapNaviPath path = navi.getNaviPath();
        assertEquals(Arrays.asList("route"), events.heard);
        assertEquals(222, path.getAllLength());
        // Duration is length over a fixed speed: 40 km/h is 11.1 m/s, so 222 m takes 19.98 s,
        // rounded to 20.
        assertEquals(Math.round(222 / (40 / 3.6)), path.getAllTime());
        // The path map is keyed by the route ids given in the listener's result.
        assertEquals(path, navi.getNaviPaths().get(events.result.getRouteid()[0]));
        assertEquals(2, navi.getNaviGuideList().size());

        assertTrue(navi.calculateWalkRoute(poi(A), poi(C), TravelStrategy.SINGLE));
        idle();
        // Walking uses 5 km/h: 222 / 1.389 = 159.8, rounded to 160 s.
        assertEquals(Math.round(222 / (5 / 3.6)), navi.getNaviPath().getAllTime());
    }

    @Test
    public void routeFailuresReachTheListeners() {
        // Each bad request returns false at once, yet its failure still reaches the listener after
        // idling, in call order.
        assertFalse(navi.calculateRideRoute(A, null));
        assertFalse(navi.calculateRideRoute(C));
        assertFalse(navi.calculateWalkRoute(A, new NaviLatLng(41.0, 116.4)));
        assertFalse(navi.calculateEleBikeRoute(poi(A), new NaviPoi("unknown id", null, "B9999"), TravelStrategy.SINGLE));
        idle();
        assertEquals(Arrays.asList("failed 2", "failed 3", "failed 4", "failed 2"), events.heard);
        assertNull(navi.getNaviPath());
    }

    @Test
    public void poisGivenByIdArePlannedToTheSearchPlacesOfThoseIds() {
        // Routes given by POI id are planned to the host's search places for those ids, so the
        // lengths come from those places; an unknown id fails with code 2.
        assertTrue(AMapNaviSupport.mAMapNaviCore.calculateDriveRouteByIds("B0001", "B0002", null, 0, null));
        idle();
        assertEquals(1631, navi.getNaviPath().getAllLength());
        assertTrue(navi.calculateDriveRoute(new NaviPoi("id only", null, "B0002"), poi(A), null, 0));
        idle();
        assertEquals(2000, navi.getNaviPath().getAllLength());
        assertTrue(AMapNaviSupport.mAMapNaviCore.calculateDriveRouteByToId("B9999", null, 0));
        idle();
        assertEquals(Arrays.asList("route", "route", "failed 2"), events.heard);
    }

    @Test
    public void emulatedNavigationDrivesToTheEndAndStartsOnlyFromIdle() {
        planAbc();
        navi.setEmulatorNaviSpeed(36);
        // Mode 2 runs emulated navigation; a second start while it runs returns false.
        assertTrue(navi.startNavi(2));
        assertFalse(navi.startNavi(2));
        assertEquals("111 m to way point 1", navi.getNaviGuideText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        navi.pauseNavi();
        assertEquals("paused", navi.getNaviStatusText());
        int heard = events.heard.size();
        // While paused, 5 s of looper time produce no events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(heard, events.heard.size());
        navi.resumeNavi();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // After resuming, 30 s is enough to reach C: the state is -1, way point index 0 was
        // passed, and the last three events are the location at C, arrival and the spoken arrival
        // text.
        assertEquals(-1, navi.getNaviState());
        assertTrue(events.heard.contains("way point 0"));
        List<String> tail = events.heard.subList(events.heard.size() - 3, events.heard.size());
        assertEquals(Arrays.asList("at " + C, "arrived", "say Arrived at the destination"), tail);
        assertEquals(23, events.heard.stream().filter(line -> line.startsWith("at ")).count());
    }

    @Test
    public void gpsNavigationFollowsTheBuiltInLocationUntilExternalGpsTakesOver() {
        planAbc();
        // Mode 1 follows the built-in location provider, whose fixes are simulated through the
        // shadow LocationManager.
        assertTrue(navi.startNavi(1));
        idle();
        assertTrue(events.heard.contains("gps open true"));
        shadowOf(locationManager).simulateLocation(fix(B));
        idle();
        assertTrue(events.heard.contains("at " + B));
        assertTrue(events.heard.contains("way point 0"));

        navi.setIsUseExtraGPSData(true);
        // With external GPS enabled, a built-in fix at C is ignored and navigation keeps running
        // in state 1; the same fix given through setExtraGPSData ends it.
        shadowOf(locationManager).simulateLocation(fix(C));
        idle();
        assertEquals(1, navi.getNaviState());
        navi.setExtraGPSData(1, fix(C));
        idle();
        assertEquals(-1, navi.getNaviState());
        assertTrue(events.heard.contains("arrived"));

        // A raw NMEA sentence passed in directly makes the listener report a weak signal.
        navi.onNmeaReceived(0, "$GPGGA,120000,3954.0,N,11624.0,E,1,02,1.0,50.0,M,0,M,,*47");
        idle();
        assertTrue(events.heard.contains("weak true"));
    }

    @Test
    public void voiceSpeaksThroughTheInnerVoiceAndBroadcastModeThreeSilencesIt() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow TTS does not initialise itself, so the test reports success by hand before
        // speaking.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> played = new ArrayList<>();
        navi.addTTSPlayListener(new TTSPlayListener() {
            @Override public void onPlayStart(String text) { played.add(text); }
            @Override public void onPlayEnd(String text) { }
        });
        // With the second flag true, text is spoken, reported to TTS play listeners and also
        // passed to onGetNavigationText.
        navi.setUseInnerVoice(true, true);
        assertTrue(navi.playTTS("one", true));
        idle();
        assertEquals("one", tts.getLastSpokenText());
        assertEquals(Arrays.asList("one"), played);
        assertTrue(events.heard.contains("say one"));

        assertTrue(navi.setBroadcastMode(3));
        assertEquals(3, navi.getBroadcastMode());
        // In broadcast mode 3 nothing is spoken, so the last spoken text stays "one".
        navi.playTTS("two", true);
        idle();
        assertEquals("one", tts.getLastSpokenText());
        assertTrue(navi.setBroadcastMode(2));
        // Muted, the text is not played either, so the play listener still holds only "one".
        navi.setMute(true);
        navi.playTTS("three", true);
        idle();
        assertEquals(Arrays.asList("one"), played);
        navi.setMute(false);
        // With the second flag false the text is still spoken but no longer reaches
        // onGetNavigationText.
        navi.setUseInnerVoice(true, false);
        navi.playTTS("four", true);
        idle();
        assertEquals("four", tts.getLastSpokenText());
        assertFalse(events.heard.contains("say four"));
    }

    @Test
    public void aimlessModeStartsOnceForModesOneToThree() {
        List<Integer> distances = new ArrayList<>();
        navi.addAimlessModeListener((distance, time) -> distances.add(distance));
        // Mode 4 starts nothing, so an external fix at A yields no distance.
        navi.startAimlessMode(4);
        navi.setIsUseExtraGPSData(true);
        navi.setExtraGPSData(1, fix(A));
        idle();
        assertTrue(distances.isEmpty());
        navi.startAimlessMode(1);
        navi.setExtraGPSData(1, fix(A));
        navi.setExtraGPSData(1, fix(B));
        // Aimless mode is already running, so mode 2 does not restart it: distances keep growing
        // from A, giving 0, 111, then 222 at C.
        navi.startAimlessMode(2);
        navi.setExtraGPSData(1, fix(C));
        idle();
        assertEquals(Arrays.asList(0, 111, 222), distances);
    }

    @Test
    public void parallelRoadRestrictAreaIndependentRouteAndListenerRemoval() throws Exception {
        planAbc();
        List<String> heard = new ArrayList<>();
        navi.addParallelRoadListener(type -> heard.add("parallel " + type));
        navi.startNavi(2);
        navi.switchParallelRoad(1);
        navi.stopNavi();
        AMapNaviPath current = navi.getNaviPath();
        navi.queryRestrictArea(current, (success, areas) -> heard.add("restrict " + success));
        navi.independentCalculateRoute(poi(A), poi(B), null, 0, 3, new AMapNaviIndependentRouteListener() {
            @Override public void onIndependentCalculateSuccess(AMapNaviPathGroup group) { heard.add("independent " + group.getMainPath().getAllLength()); }
            @Override public void onIndependentCalculateFail(AMapCalcRouteResult result) { heard.add("independent failed"); }
        });
        // The three answers may arrive on other threads and in any order, so the test polls until
        // all three are in.
        TestLoopers.waitFor(() -> heard.size() == 3);
        assertTrue(heard.containsAll(Arrays.asList("parallel 1", "restrict false", "independent 111")));
        // Neither the restrict-area query nor the independent route replaces the current path.
        assertEquals(current, navi.getNaviPath());

        navi.removeAMapNaviListener(events);
        events.heard.clear();
        planAbc();
        assertTrue(events.heard.isEmpty());
    }

    @Test
    public void destroyTearsDownAndStartsANewSession() {
        String session = SessionIdStore.get(app).load();
        planAbc();
        navi.startNavi(1);
        idle();
        AMapNavi.destroy();
        events.heard.clear();
        // A location after destroy reaches no listener.
        shadowOf(locationManager).simulateLocation(fix(B));
        idle();

        assertTrue(events.heard.isEmpty());
        assertNull(AMapNaviSupport.mAMapNaviCore);
        assertNull(NaviLocationCache.getLocation());
        assertFalse(VoiceFlags.useInternalTts);
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        // Destroy replaces the stored session id, and getInstance afterwards builds a different
        // navigator.
        assertNotEquals(session, SessionIdStore.get(app).load());
        assertTrue(AMapNavi.getInstance(app) != navi);
    }
}
