/*
 * Robolectric tests that build a DispatchRunnable from an int kind and two arguments, run it, and
 * assert its effect on those arguments. The effects covered are state application, listener
 * removal, video frame writing and renderer release, engine reports, events and config requests,
 * wake-lock release, WebRTC callbacks, and map view photo and error handling. Most cases run on
 * the test thread through run. Two tests start work on another thread and hold a lock with
 * synchronized blocks so they can check state while that thread waits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.PowerManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oney.WebRTCModule.WebRTCModule;

import expo.modules.kotlin.AppContext;
import expo.modules.xingjimap.XingjiMapView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/** R2: DispatchRunnable's kinds 0 to 14, each run as its library posts it. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Runs the task on the calling thread, so any effect that is not handed to another thread is
     * visible when this returns.
     */
    private static void run(int kind, Object first, Object second) {
        new DispatchRunnable(kind, first, second).run();
    }

    /**
     * Finds live threads by the exact name the wake-lock release uses; finished threads leave
     * getAllStackTraces, so the list empties once releases end.
     */
    private static List<Thread> wakeThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ExoPlayer:WakeLockManager")).toList();
    }

    @Test
    public void staleStatesDropAndListenersLeaveBothCollections() {
        SessionHolder session = new SessionHolder();
        StateToken stale = new StateToken();
        session.currentState = new StateToken();
        // Kind 0 applies the state only when it is the session's currentState: the stale token
        // leaves appliedState null, and the current one is stored.
        run(0, session, stale);
        assertNull(session.appliedState);
        run(0, session, session.currentState);
        assertSame(session.currentState, session.appliedState);

        TrackRegistry registry = new TrackRegistry();
        ListenerEntry gone = new ListenerEntry("a");
        ListenerEntry kept = new ListenerEntry("b");
        for (ListenerEntry entry : new ListenerEntry[] {gone, kept}) {
            registry.base.list.add(entry);
            registry.map.put(entry, "state");
        }
        // Kind 1 removes the listener from both the base list and the map, leaving only kept in
        // each.
        run(1, gone, registry);
        assertEquals(List.of(kept), registry.base.list);
        assertEquals(Map.of(kept, "state"), registry.map);
    }

    @Test
    public void videoFramesAndRendererRelease() {
        VideoFileRenderer renderer = new VideoFileRenderer();
        VideoFrame frame = new VideoFrame(1000);
        CountDownLatch closed = new CountDownLatch(1);
        // Kind 2 writes a frame and kind 3 releases the renderer and counts down the latch; the
        // frame sent after release is not written, so framesWritten stays 1.
        run(2, renderer, frame);
        run(3, renderer, closed);
        run(2, renderer, frame);
        assertEquals(1, renderer.framesWritten);
        assertEquals(0, closed.getCount());
        VideoSource source = new VideoSource();
        // Kind 7 hands the frame to the video source, which keeps it as lastFrame.
        run(7, source, frame);
        assertSame(frame, source.lastFrame);
    }

    @Test
    public void engineReportStreamStateAndConfigRequest() throws InterruptedException {
        RtcEngine engine = new RtcEngine();
        EngineListener listener = new EngineListener(new CallContext(engine));
        AudioResult level = new AudioResult("s1", 0.5);
        // Kind 4 appends the audio result to the engine's report.
        run(4, listener, level);
        assertEquals(List.of(level), engine.report.results);

        StreamState first = new StreamState("s1", true);
        run(5, listener, first);
        StreamState second = new StreamState("s1", false);
        Thread poster;
        // While the events are locked the post waits: the state must already be stored.
        synchronized (engine.events) {
            poster = new Thread(new DispatchRunnable(5, listener, second));
            poster.start();
            // Spins until the poster is blocked, here waiting on the events lock this thread
            // holds, or has ended.
            while (poster.isAlive() && poster.getState() != Thread.State.BLOCKED) {
                Thread.onSpinWait();
            }
            assertSame(second, engine.streamState);
            // Only the first state's event has been posted so far.
            assertEquals(1, engine.events.posted.size());
        }
        // Once the lock is released, the second post lands at index 1 with code 25 and the state
        // wrapped in an EventWrapper.
        poster.join();
        Object[] posted = engine.events.posted.get(1);
        assertEquals(25, posted[0]);
        assertSame(second, ((EventWrapper) posted[1]).payload);

        SyncHandle handle = new SyncHandle();
        // Kind 6 sends a ConfigRequest carrying the session settings key together with 1020, and
        // marks the handle done.
        run(6, listener, handle);
        Object[] sent = engine.sessions.sent.get(0);
        assertSame(engine.sessions.settings.key, ((ConfigRequest) sent[0]).key);
        assertEquals(1020, sent[1]);
        assertTrue(handle.done);
    }

    @Test
    public void wakeLockIsReleasedOnItsOwnThreadWhileTheFlagHolds() throws InterruptedException {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        lock.acquire();
        WakeLockManager manager = new WakeLockManager(lock);
        WakeTaskHolder task = new WakeTaskHolder(manager);
        // The flag gates release: while it is false, kind 8 starts no thread.
        AtomicBoolean flag = new AtomicBoolean(false);
        // Holding the manager keeps a started release waiting, so the test sees its thread.
        synchronized (manager) {
            run(8, task, flag);
            assertTrue(wakeThreads().isEmpty());
            flag.set(true);
            // With the flag true a release thread starts and is found by name while it waits for
            // the manager.
            run(8, task, flag);
            assertEquals(1, wakeThreads().size());
            // The flag is cleared before the lock is let go, so the waiting thread sees false and
            // the wake lock stays held.
            flag.set(false);
        }
        for (Thread thread : wakeThreads()) {
            thread.join();
        }
        assertTrue(lock.isHeld());
        // This time the flag stays true, so the lock is still held inside the block and released
        // by the thread once the block ends.
        flag.set(true);
        synchronized (manager) {
            run(8, task, flag);
            assertTrue(lock.isHeld());
        }
        for (Thread thread : wakeThreads()) {
            thread.join();
        }
        assertFalse(lock.isHeld());
        // Kind 9 with a manager that holds no lock must finish without throwing.
        run(9, new WakeLockManager(null), flag);
    }

    @Test
    public void webRtcCallbacksDescriptionsAndTracks() {
        List<Object> seen = new ArrayList<>();
        // Kind 10 invokes the callback with no arguments, recording 0; kind 11 resolves with null
        // when no remote description is set, and with a type/sdp map once one is.
        run(10, new WebRTCModule(), (Callback) args -> seen.add(args.length));
        run(11, new PeerConnection(), (Promise) seen::add);
        PeerConnection connection = new PeerConnection();
        connection.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, "v=0"));
        run(11, connection, (Promise) seen::add);
        VideoTrack track = new VideoTrack("t1");
        // Kind 12 passes the track to the sink.
        run(12, (TrackSink) seen::add, track);
        assertEquals("[0, null, {type=answer, sdp=v=0}, " + track + "]", seen.toString());
    }

    @Test
    public void mapViewPhotosAndInitErrors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The main looper is idled after construction so the view's posted setup has run before
        // the listener is set.
        XingjiMapView view = new XingjiMapView(app, new AppContext(new ReactApplicationContext(app)));
        ShadowLooper.idleMainLooper();
        List<String> events = new ArrayList<>();
        view.setEventListener((name, body) -> events.add(name + " " + body));
        File photo = new File(app.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = Uri.fromFile(photo).toString();
        // Kind 13 loads the photo at the URI into the view, and a missing file reports PHOTO_LOAD
        // with the URI as message; kind 14 reports MAP_INIT with the exception's message. The
        // photo error arrives second although it was run first.
        run(13, uri, view);
        run(13, uri + ".missing", view);
        run(14, view, new IllegalStateException("no map"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onError {code=MAP_INIT, message=no map}", "onError {code=PHOTO_LOAD, message=" + uri + ".missing}"), events);
        // The private photos map, read by reflection, is keyed by the one URI that loaded.
        Field photos = XingjiMapView.class.getDeclaredField("photos");
        photos.setAccessible(true);
        assertEquals(Set.of(uri), ((Map<?, ?>) photos.get(view)).keySet());
    }
}
