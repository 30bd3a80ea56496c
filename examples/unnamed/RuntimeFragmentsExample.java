/*
 * Drives React host fragments, an audio sink event path and a camera request queue by calling them
 * directly. A ReactHostImpl gets a surface, a task chain of four steps and a memory-pressure
 * signal, and it then prints its recorded states. The audio part wires a sink state to an event
 * dispatcher on the main looper. The camera part prunes a mixed request list in place.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The React runtime and media fragments as their libraries call them, this class as the host. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeFragmentsExample {
    @Test
    public void run() {
        // Runnable::run executes each submitted task on the calling thread, so work handed to this
        // executor completes at once.
        ReactHostImpl host = new ReactHostImpl(Runnable::run);
        Task task = new HostTaskSupplier(host, 0).get();
        ReactSurfaceHandle surface = new ReactSurfaceHandle("main");
        host.h.add(surface);
        new ReactInstanceCallback(host, "startSurface()", surface, 1).invoke(task.result);
        host.k.set(new HostContext(RuntimeEnvironment.getApplication()));
        InstanceUnwrapper unwrapper = new InstanceUnwrapper(host.n, "getOrCreateReloadTask()");
        // Each step is chained onto the task before it, so the steps run in order 0 to 3 and task
        // ends up holding the last step's result.
        for (int step = 0; step < 4; step++) {
            task = task.continueWith(new ReactHostStepTask(unwrapper, host, step));
        }
        host.g.listeners.get(0).handleMemoryPressure(15);
        host.n.states.forEach(state -> System.out.println("react host: " + state));
        System.out.println("surface " + surface.moduleName + ": " + surface.state + ", memory pressure seen by the new instance: "
                + ((ReactInstance) task.result).memoryPressureLevel);

        AudioSinkState sink = new AudioSinkState();
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setSampleRate(44100)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build()).build();
        TrackEventSource source = new TrackEventSource(sink, new TrackWrapper(track, 1));
        sink.activeSource = source;
        sink.trackHolder = source.track;
        // The sink is back-dated 20 ms, so it looks as if it was fed just before the events below.
        sink.lastFeedTimeMs = SystemClock.elapsedRealtime() - 20;
        sink.config = new AudioSinkState.Config(4, new TrackConfig(17640));
        sink.listener = new SinkListener(new AudioRenderer(new AudioEventDispatcher(new Handler(Looper.getMainLooper()),
                event -> System.out.println("audio event: " + event))));
        new Dispatcher(9).invoke(source);
        new Dispatcher(10).invoke(source);
        // The dispatcher posts to a Handler on the main looper, so the audio events print only
        // once the looper is idled.
        ShadowLooper.idleMainLooper();

        // The ArrayList copy makes the list resizable because pruning removes from it in place.
        // The list from Arrays.asList alone would reject removals.
        List<PendingRequest> queue = new ArrayList<>(Arrays.asList(new StreamRequest("old"), new BarrierRequest(),
                new StreamRequest("preview"), new PriorityRequest(), new StreamRequest("photo"), new StreamRequest("preview")));
        System.out.println("camera queue: " + queue);
        new CallbackDispatcher(1, null, Object.class, "prune", "prune(Ljava/util/List;)V", 0, 11).invoke(queue);
        System.out.println("after pruning: " + queue);
    }
}
