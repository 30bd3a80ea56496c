/*
 * Bundles many unrelated deferred tasks into one Runnable. The constructor stores an integer
 * selector and two untyped arguments. run casts those arguments to the types the chosen branch
 * expects and does that branch's work. Each kind must be paired with arguments of the matching
 * types, or run throws ClassCastException. Branches cover session state, listener removal, WebRTC
 * engine and peer connection callbacks, wake lock release, map view callbacks and, for every
 * unmatched kind, recovery and listing of navigation journals. Kind 8 builds a second instance
 * with kind 9 and runs it on its own thread.
 */
package unnamed;

import android.os.PowerManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.oney.WebRTCModule.WebRTCModule;

import expo.modules.xingjimap.XingjiMapView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. The values 0 to 14 have explicit cases, and every other value,
     * negatives included, falls to the journal branch.
     */
    public final int kind;
    /**
     * The type and meaning of both arguments depend on kind. For example, kind 11 expects a
     * PeerConnection here and a Promise in second.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SessionHolder sessionHolder = (SessionHolder) first;
                StateToken stateToken = (StateToken) second;
                // A task queued for an older state token is dropped. Only the token still current
                // in the holder when the task runs leads to applyState.
                if (stateToken != sessionHolder.currentState) {
                    return;
                }
                sessionHolder.applyState();
                return;
            }
            case 1: {
                ListenerEntry listenerEntry = (ListenerEntry) first;
                TrackRegistry trackRegistry = (TrackRegistry) second;
                ((ArrayList) trackRegistry.base.list).remove(listenerEntry);
                trackRegistry.map.remove(listenerEntry);
                return;
            }
            case 2: {
                VideoFileRenderer.a((VideoFileRenderer) first, (VideoFrame) second);
                return;
            }
            case 3: {
                VideoFileRenderer.c((VideoFileRenderer) first, (CountDownLatch) second);
                return;
            }
            case 4: {
                EngineListener engineListener = (EngineListener) first;
                AudioResult audioResult = (AudioResult) second;
                CallContext callContext = engineListener.context;
                ReportSink.deliver(callContext.engine.report, audioResult);
                return;
            }
            case 5: {
                EngineListener engineListener = (EngineListener) first;
                StreamState streamState = (StreamState) second;
                RtcEngine rtcEngine = engineListener.context.engine;
                // The engine field is set before the event is posted, so anything reading the
                // engine after the post sees the new state.
                rtcEngine.streamState = streamState;
                rtcEngine.events.post(25, new EventWrapper(streamState));
                return;
            }
            case 6: {
                EngineListener engineListener = (EngineListener) first;
                SyncHandle syncHandle = (SyncHandle) second;
                // Entering and leaving this empty block waits until no other thread holds
                // syncHandle's monitor, and only then is the request built.
                synchronized (syncHandle) {
                }
                SessionManager sessionManager = engineListener.context.engine.sessions;
                PendingRequest request = sessionManager.createRequest((ConfigKey) sessionManager.settings.key);
                sessionManager.dispatch(request, 1020, new CompletionListener(request, syncHandle));
                return;
            }
            case 7: {
                VideoSource.b((VideoSource) first, (VideoFrame) second);
                return;
            }
            case 8: {
                WakeTaskHolder wakeTaskHolder = (WakeTaskHolder) first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) second;
                WakeLockManager wakeLockManager = (WakeLockManager) wakeTaskHolder.manager;
                // getClass throws NullPointerException here if the holder's manager is null,
                // before the flag is read.
                wakeLockManager.getClass();
                // When the flag is already false, no release thread is started.
                if (!atomicBoolean.get()) {
                    return;
                }
                DispatchRunnable dispatchRunnable = new DispatchRunnable(9, wakeLockManager, atomicBoolean);
                // The release runs as kind 9 on a new thread, so this caller's thread never blocks
                // on the manager's monitor.
                new Thread(dispatchRunnable, "ExoPlayer:WakeLockManager").start();
                return;
            }
            case 9: {
                WakeLockManager wakeLockManager = (WakeLockManager) first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) second;
                synchronized (wakeLockManager) {
                    // The flag is read again under the manager's monitor because it may have
                    // changed after kind 8 checked it. Release happens only for a true flag and a
                    // non-null lock.
                    if (atomicBoolean.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockManager.lock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                        return;
                    }
                    return;
                }
            }
            case 10: {
                WebRTCModule.C((WebRTCModule) this.first, (Callback) this.second);
                return;
            }
            case 11: {
                PeerConnection peerConnection = (PeerConnection) this.first;
                Promise promise = (Promise) this.second;
                WritableMap createMap = Arguments.createMap();
                SessionDescription remoteDescription = peerConnection.getRemoteDescription();
                // Resolves with null before any remote description is set, else with a map holding
                // the description's canonical type name and its SDP text.
                if (remoteDescription == null) {
                    promise.resolve(null);
                    return;
                }
                createMap.putString("type", remoteDescription.type.canonicalForm());
                createMap.putString("sdp", remoteDescription.description);
                promise.resolve(createMap);
                return;
            }
            case 12: {
                ((TrackSink) first).accept((VideoTrack) second);
                return;
            }
            case 13: {
                XingjiMapView.fetchPhoto((String) this.first, (XingjiMapView) this.second);
                return;
            }
            case 14: {
                XingjiMapView.reportInitError((XingjiMapView) this.first, (Exception) this.second);
                return;
            }
            default: {
                // Closes an interrupted journal, then returns all finished journals with their routes.
                ReactApplicationContext reactApplicationContext = (ReactApplicationContext) this.first;
                expo.modules.kotlin.Promise promise = (expo.modules.kotlin.Promise) this.second;
                try {
                    File journalDir = AmapSupport.journalDir(reactApplicationContext);
                    File activeFile = new File(journalDir, "active.json");
                    // Recovery runs only when no session is active in memory yet an active journal
                    // file is still on disk.
                    if (AmapSupport.activeSession == null && activeFile.exists()) {
                        JSONObject journal = new JSONObject(FileIo.readText(activeFile)).put("status", "interrupted");
                        String id = journal.getString("id");
                        AmapSupport.validateId(id);
                        File trackFile = new File(journalDir, id.concat(".jsonl"));
                        // The holder starts at 0. The handler built around it reads the track
                        // file, and the holder's value, read back as a Long, decides whether a
                        // last timestamp is available.
                        LongHolder longHolder = new LongHolder(0);
                        if (trackFile.exists()) {
                            FileIo.forEachLine(trackFile, new LineHandler(longHolder, 8));
                        }
                        Long lastTimestamp = (Long) longHolder.value;
                        String endedAt;
                        if (lastTimestamp != null) {
                            Locale locale = Locale.US;
                            // Formats epoch milliseconds as UTC with millisecond precision. For
                            // example, 1000 becomes 1970-01-01T00:00:01.000Z.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            endedAt = simpleDateFormat.format(new Date(lastTimestamp));
                            if (endedAt == null) {
                                endedAt = journal.getString("startedAt");
                            }
                        } else {
                            // Without a last track timestamp, the interrupted journal is closed at
                            // its own start time.
                            endedAt = journal.getString("startedAt");
                        }
                        journal.put("endedAt", endedAt);
                        String resultId = journal.getString("id");
                        // The id is validated again before it becomes part of the result file
                        // name.
                        AmapSupport.validateId(resultId);
                        FileIo.writeText(new File(journalDir, resultId.concat(".result.json")), journal.toString());
                        // The active file is deleted only after the result is written. A failed
                        // write throws first and leaves active.json in place for a later call.
                        activeFile.delete();
                    }
                    JSONArray results = new JSONArray();
                    File[] listFiles = journalDir.listFiles();
                    // listFiles returns null when the directory cannot be listed, and the promise
                    // then resolves with an empty array.
                    if (listFiles != null) {
                        ArrayList resultFiles = new ArrayList();
                        for (File file : listFiles) {
                            String name = file.getName();
                            if (TextUtil.endsWith(name, ".result.json", false)) {
                                resultFiles.add(file);
                            }
                        }
                        Iterator it = resultFiles.iterator();
                        while (it.hasNext()) {
                            File resultFile = (File) it.next();
                            JSONObject result = new JSONObject(FileIo.readText(resultFile));
                            JSONArray route = new JSONArray();
                            String routeId = result.getString("id");
                            AmapSupport.validateId(routeId);
                            File routeFile = new File(journalDir, routeId + ".jsonl");
                            if (routeFile.exists()) {
                                // Each line of the route file goes to the handler built around
                                // route, which fills that array before it is attached to the
                                // result.
                                FileIo.forEachLine(routeFile, new LineHandler(route, 2));
                            }
                            result.put("route", route);
                            results.put(result);
                        }
                    }
                    // Resolves with serialized JSON text rather than a structured value. With no
                    // result files, the text is [].
                    promise.resolve(results.toString());
                    return;
                } catch (Exception e) {
                    // Any exception from reading, parsing, validating or writing rejects the
                    // promise with code NAVI_JOURNAL instead of propagating out of run.
                    promise.reject("NAVI_JOURNAL", "\u8bfb\u53d6\u5bfc\u822a\u884c\u7a0b\u5931\u8d25\uff0c\u539f\u59cb\u8f68\u8ff9\u5df2\u4fdd\u7559", e);
                    return;
                }
            }
        }
    }
}
