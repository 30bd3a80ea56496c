/*
 * Runs the speech module through its host: system speech recognition and WAV recording, which
 * exclude each other while either is running. start() calls without waiting, for promises that
 * settle only when the test later drives the recognizer, and call() waits for settlement. The
 * recognizer's pending promise is held in a static field, so tearDown clears it to keep one test
 * from seeing another's.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.amap.api.navi.TestLoopers;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.modules.ModuleHolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The XingjiSpeech module: recognition and recording, and the rules that keep them apart. */
@RunWith(RobolectricTestRunner.class)
public class XingjiSpeechTest {
    private Application app;
    private ModuleHolder holder;

    @Before
    public void setUp() {
        Devices.install();
        app = RuntimeEnvironment.getApplication();
        holder = new ModuleHolder(new SpeechRecognitionModule(), new AppContext(new ReactApplicationContext(app)));
        holder.onCreate();
    }

    @After
    public void tearDown() {
        holder.onDestroy();
        // Static state outlives the host; leaving it set would make the next test's recognition
        // appear busy.
        SystemSpeechRecognizer.pendingPromise = null;
    }

    private RecordingPromise start(String name, Object... args) {
        RecordingPromise promise = new RecordingPromise();
        holder.call(name, promise, args);
        return promise;
    }

    private RecordingPromise call(String name, Object... args) {
        RecordingPromise promise = start(name, args);
        TestLoopers.waitFor(promise::settled);
        return promise;
    }

    @Test
    public void recognitionResolvesTheTranscriptInTheNormalisedLanguage() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        assertEquals(true, call("isSystemSpeechRecognitionAvailable").value);
        // Surrounding spaces are trimmed and the tag is normalised, so " en-us " reaches the
        // recognizer intent as en-US.
        RecordingPromise speech = start("startSystemSpeechRecognition", " en-us ");
        // The recognizer is created asynchronously, so the test waits for it before inspecting its
        // intent.
        TestLoopers.waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("en-US", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // While recognition runs, both a second recognition and a recording are refused as busy.
        assertEquals("E_SPEECH_BUSY", call("startSystemSpeechRecognition", "").code);
        assertEquals("E_WAV_BUSY", call("startWavRecording").code);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello", "hollow")));
        shadowOf(recognizer).triggerOnResults(results);
        // The first candidate, "hello", becomes the transcript.
        assertEquals("hello", ((Map) speech.value).get("transcript"));
        // The start promise is settled exactly once by the results.
        assertEquals(1, speech.settlements);
    }

    @Test
    public void recognitionEndsOnDenialOrCancel() {
        RecordingPromise denied = start("startSystemSpeechRecognition", "zh-CN");
        TestLoopers.waitFor(denied::settled);
        // Without RECORD_AUDIO the start promise is rejected.
        assertEquals("E_SPEECH_PERMISSION_DENIED", denied.code);

        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        RecordingPromise cancelled = start("startSystemSpeechRecognition", "zh-CN");
        // Both the pending promise and the recognizer must exist before cancelling; otherwise the
        // cancel could run before the start has anything to cancel.
        TestLoopers.waitFor(() -> SystemSpeechRecognizer.pendingPromise != null && ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        // Cancelling resolves its own promise and rejects the pending start with
        // E_SPEECH_CANCELLED.
        assertNull(call("cancelSystemSpeechRecognition").code);
        assertEquals("E_SPEECH_CANCELLED", cancelled.code);
    }

    @Test
    public void recordingWritesAWavAndBlocksRecognitionMeanwhile() throws Exception {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        assertNull(call("startWavRecording").code);
        assertEquals("E_WAV_BUSY", call("startWavRecording").code);
        // During recording, recognition is refused too.
        assertEquals("E_SPEECH_BUSY", call("startSystemSpeechRecognition", "zh-CN").code);
        // Real time passes so the recording covers at least the 200 ms checked below.
        Thread.sleep(250);
        Map<?, ?> wav = (Map<?, ?>) call("stopWavRecording").value;
        File file = new File(new URI((String) wav.get("uri")));
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] riff = new byte[4];
            in.readFully(riff);
            assertEquals("RIFF", new String(riff));
            in.seek(40);
            // Bytes 40 to 43 hold the data size little-endian; RandomAccessFile reads big-endian,
            // hence reverseBytes, and the size is the file length less the 44-byte header.
            assertEquals(file.length() - 44, Integer.reverseBytes(in.readInt()));
        }
        assertTrue((Long) wav.get("durationMs") >= 200);
        // A second stop has nothing recording to end.
        assertEquals("E_WAV_NOT_RECORDING", call("stopWavRecording").code);
    }

    @Test
    public void recordingNeedsTheMicrophonePermission() {
        // No permission is granted in this test, so starting is refused.
        assertEquals("E_WAV_PERMISSION", call("startWavRecording").code);
    }
}
