/*
 * Robolectric tests for Dispatcher's kinds, its static variants, and BufferReleaseTask. A shared
 * audio setup links an AudioSinkState, a TrackEventSource wrapping a 48 kHz stereo 16-bit
 * AudioTrack, a SinkListener and an AudioRenderer. The renderer's AudioEventDispatcher posts to
 * the main looper and collects into events, and delivered idles that looper and returns the events
 * as strings. The other tests cover extractor creation and naming, surface release, keys,
 * registrars, codec lookup by MIME type, and native buffers that are freed once.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.webrtc.JniCommon;

/** R2: each kind of Dispatcher, with DispatchTask, and BufferReleaseTask. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    /**
     * Filled on the main looper, so it stays empty until that looper is idled.
     */
    private final List<DispatchPayload> events = new ArrayList<>();
    private final AudioRenderer renderer = new AudioRenderer(new AudioEventDispatcher(new Handler(Looper.getMainLooper()), events::add));
    private final AudioSinkState sink = new AudioSinkState();
    private final TrackEventSource source;

    /**
     * Sink and source refer to each other; making this source the sink's activeSource matters for
     * kinds 9 and 12, which act only for the active source.
     */
    public DispatcherTest() {
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setSampleRate(48000)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build()).build();
        source = new TrackEventSource(sink, new TrackWrapper(track, 7));
        sink.trackHolder = source.track;
        sink.activeSource = source;
        sink.listener = new SinkListener(renderer);
        sink.config = new AudioSinkState.Config(4, new TrackConfig(19200));
    }

    /**
     * Idles the main looper first so posted events are included, then converts every event
     * collected so far.
     */
    private List<String> delivered() {
        ShadowLooper.idleMainLooper();
        return events.stream().map(Object::toString).toList();
    }

    @Test
    public void extractorsPerKindAndTheirNames() {
        String[] names = new String[4];
        // The extractor from each of kinds 3, 4, 5 and 0 is named by kind 21; variant0 gives null
        // for a plain extractor.
        int[] kinds = {3, 4, 5, 0};
        for (int i = 0; i < 4; i++) {
            names[i] = (String) new Dispatcher(21).apply(new Dispatcher(kinds[i]).createExtractors()[0]);
        }
        assertArrayEquals(new String[] {"PlainStreamExtractor", "SimpleStreamExtractor", "FlaggedStreamExtractor", "DefaultStreamExtractor"}, names);
        assertNull(Dispatcher.variant0.apply(new PlainStreamExtractor()));
    }

    @Test
    public void underrunAndReleaseReachTheListenersThread() {
        // The last feed is set 30 ms back, so the underrun reports 30 ms; the event is posted, so
        // events is empty until delivered idles the looper.
        sink.lastFeedTimeMs = android.os.SystemClock.elapsedRealtime() - 30;
        new Dispatcher(9).invoke(source);
        assertTrue(events.isEmpty());
        // The expected text gives the 19200-byte buffer as 100 ms under the first Config.
        assertEquals(List.of("underrun 19200 bytes (100 ms), 30 ms since last feed"), delivered());

        // With -1 as the first Config argument, the reported duration is TIME_UNSET.
        sink.config = new AudioSinkState.Config(-1, new TrackConfig(19200));
        new Dispatcher(9).invoke(source);
        assertTrue(delivered().get(1).contains("(" + TimeUtil.TIME_UNSET + " ms)"));
        // With another source active, kind 9 on the old source reports nothing; the final size of
        // 3 confirms no event was added.
        sink.activeSource = new TrackEventSource(sink, source.track);
        new Dispatcher(9).invoke(source);

        // Kind 10 takes activeCount from 1 to 0 and posts "status 9".
        AudioSinkState.activeCount.set(1);
        new Dispatcher(10).invoke(source);
        assertEquals(0, AudioSinkState.activeCount.get());
        assertEquals("status 9", delivered().get(2));
        assertEquals(3, events.size());
    }

    @Test
    public void wakeupStreamEndAndCapabilities() {
        List<String> wakeups = new ArrayList<>();
        // Kind 11 wakes the renderer only while offload is active, so two calls give one wake.
        renderer.wakeupListener = () -> wakeups.add("wake");
        new Dispatcher(11).invoke(source);
        sink.offloadActive = true;
        new Dispatcher(11).invoke(source);
        assertEquals(1, wakeups.size());

        // Kind 12 marks the stream ended only when invoked with the sink's active source.
        new Dispatcher(12).invoke(new TrackEventSource(sink, source.track));
        assertFalse(sink.streamEnded);
        new Dispatcher(12).invoke(source);
        assertTrue(sink.streamEnded);

        // Kind 13 does nothing without a capabilities listener, throws while the listener's
        // parameters are null, and completes once they are set.
        new Dispatcher(13).invoke(new SinkHolder(sink));
        renderer.capabilitiesListener = new CapabilitiesListener();
        assertThrows(NullPointerException.class, () -> new Dispatcher(13).invoke(new SinkHolder(sink)));
        renderer.capabilitiesListener.parameters = "parameters";
        new Dispatcher(13).invoke(new SinkHolder(sink));
    }

    @Test
    public void surfaceIsReleasedWhenTheCameraIsDone() {
        SurfaceRequestHandle request = new SurfaceRequestHandle(new Size(640, 480));
        // variant1 supplies a valid surface to the request, and releasing the request invalidates
        // that surface.
        Dispatcher.variant1.onSurfaceRequested(request);
        Surface surface = request.surface;
        assertTrue(surface.isValid());
        request.release();
        assertFalse(surface.isValid());
    }

    @Test
    public void keysRegistrarsAndDecoders() throws Exception {
        // keyOf returns the item's key, or its source when the key is null; processRegistrar
        // returns the supplier's list as the same instance.
        assertEquals("k", Dispatcher.variant0.keyOf(new KeyedItem("k", "source")));
        assertEquals("source", Dispatcher.variant0.keyOf(new KeyedItem(null, "source")));
        List<Object> components = List.of("a", "b");
        assertSame(components, Dispatcher.variant2.processRegistrar(() -> components));

        MediaFormat opus = new MediaFormat();
        opus.setString(MediaFormat.KEY_MIME, "audio/opus");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.opus.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(opus).build()).build());
        // Lookup finds the registered decoder regardless of MIME case; with the second argument
        // true it returns nothing, as does an unregistered MIME type.
        List found = Dispatcher.variant0.parse("audio/opus", false, false);
        assertEquals("test.opus.decoder", ((MediaCodecInfo) found.get(0)).getName());
        assertEquals("test.opus.decoder", ((MediaCodecInfo) Dispatcher.variant0.parse("AUDIO/OPUS", false, false).get(0)).getName());
        assertTrue(Dispatcher.variant0.parse("audio/opus", true, false).isEmpty());
        assertTrue(Dispatcher.variant0.parse("audio/flac", false, false).isEmpty());

    }

    @Test
    public void nativeBuffersAreFreedOnce() {
        ByteBuffer frame = JniCommon.nativeAllocateByteBuffer(16);
        ByteBuffer converted = JniCommon.nativeAllocateByteBuffer(16);
        // Kinds 0 and 1 each free their buffer; a second release of the freed frame throws
        // IllegalStateException.
        new BufferReleaseTask(frame, 0).run();
        new BufferReleaseTask(converted, 1).run();
        assertFalse(JniCommon.isLive(frame));
        assertFalse(JniCommon.isLive(converted));
        assertThrows(IllegalStateException.class, () -> new BufferReleaseTask(frame, 0).run());
    }
}
