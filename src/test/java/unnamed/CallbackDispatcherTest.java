/*
 * Exercises `CallbackDispatcher`, whose integer kind picks what `invoke` does with its receiver
 * and single argument. `call` builds a one-argument dispatcher with a fixed name and signature for
 * each kind. Kind 11 prunes a queue of pending requests in place, and the tests check both the
 * list that survives and which requests complete. Other kinds forward to a bound receiver, such as
 * a cropper activity, a command processor, endpoint registries, error receivers, a JS callback or
 * a promise.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.canhub.cropper.CropImageActivity;

import expo.modules.kotlin.jni.JavaCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** R2: each kind of CallbackDispatcher, the pending-request pruning above all. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private static Object call(int kind, Object receiver, Object argument) {
        return new CallbackDispatcher(1, receiver, Object.class, "f", "f(Ljava/lang/Object;)Ljava/lang/Object;", 0, kind).invoke(argument);
    }

    /**
     * Copies the requests into a mutable list, because kind 11 edits the list it is given rather
     * than returning one.
     */
    private static List<PendingRequest> prune(PendingRequest... requests) {
        List<PendingRequest> queue = new ArrayList<>(Arrays.asList(requests));
        call(11, null, queue);
        return queue;
    }

    @Test
    public void prioritiesMoveFirstAndBarriersDropWhatPrecedesThem() {
        StreamRequest a = new StreamRequest("a");
        StreamRequest b = new StreamRequest("b");
        PriorityRequest p1 = new PriorityRequest();
        PriorityRequest p2 = new PriorityRequest();
        // Priority requests move to the front in their own order, and the rest keep theirs: a, p1,
        // b, p2 becomes p1, p2, a, b.
        assertEquals(List.of(p1, p2, a, b), prune(a, p1, b, p2));

        StreamRequest s1 = new StreamRequest("1");
        StreamRequest s2 = new StreamRequest("2");
        StreamRequest s3 = new StreamRequest("3");
        BarrierRequest b1 = new BarrierRequest();
        BarrierRequest b2 = new BarrierRequest();
        GroupRequest g = new GroupRequest("g", List.of());
        // Only the last barrier and what follows it survive. Dropped groups complete at once, but
        // dropped streams and barriers wait until that barrier completes.
        assertEquals(List.of(b2, s3), prune(s1, b1, g, s2, b2, s3));
        assertTrue(g.request.completion.isCompleted());
        assertFalse(s1.completion.isCompleted());
        b2.completion.complete("done");
        assertTrue(s1.completion.isCompleted() && s2.completion.isCompleted() && b1.completion.isCompleted());
        assertFalse(s3.completion.isCompleted());
    }

    @Test
    public void laterRequestsPruneEarlierOnes() {
        StreamRequest first = new StreamRequest("a");
        StreamRequest other = new StreamRequest("b");
        StreamRequest again = new StreamRequest("a");
        // A later stream request with the same key replaces the earlier one, which completes when
        // the later one does.
        assertEquals(List.of(other, again), prune(first, other, again));
        again.completion.complete("frame");
        assertTrue(first.completion.isCompleted());

        GroupRequest g1 = new GroupRequest("g1", List.of(new StreamKey("a")));
        GroupRequest g2 = new GroupRequest("g2", List.of(new StreamKey("b")));
        StreamRequest onGroup = new StreamRequest("g2");
        StreamRequest unrelated = new StreamRequest("c");
        // A stream keyed by a group's name drops that group and completes it at once; g1 is kept
        // because its own key is a.
        assertEquals(List.of(g1, onGroup), prune(g1, g2, onGroup));
        assertTrue(g2.request.completion.isCompleted());
        assertFalse(g1.request.completion.isCompleted());
        GroupRequest g3 = new GroupRequest("g3", List.of(new StreamKey("a")));
        // A group keyed a and a stream keyed c do not prune each other.
        assertEquals(List.of(g3, unrelated), prune(g3, unrelated));
    }

    @Test
    public void cropperPicksFromCameraOrGallery() {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class).create().get();
        // Kind 1 with CAMERA starts an image capture whose output is the activity's content `Uri`,
        // backed by an existing .png file in the cache directory.
        call(1, activity, PickImageSource.CAMERA);
        Intent capture = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(activity.C, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
        File picture = new File(activity.getCacheDir(), activity.C.getLastPathSegment());
        assertEquals("content", activity.C.getScheme());
        assertTrue(picture.getName().endsWith(".png") && picture.exists());

        // With GALLERY it starts a content pick for any image type.
        call(1, activity, PickImageSource.GALLERY);
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void commandsApplyAtOnceOrRunInTheScope() {
        List<Object> applied = new ArrayList<>();
        // The unconfined dispatcher runs the deferred command inline, so all results appear in
        // order before `call` returns.
        CommandProcessor processor = new CommandProcessor(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), applied::add);
        DeferredCommand deferred = new DeferredCommand(continuation -> {
            applied.add("deferred");
            return Unit.INSTANCE;
        });
        // Immediate commands are applied directly, the deferred one runs in the scope, and the
        // bare command adds nothing, which leaves 1, "deferred", 2.
        call(4, processor, List.of(new ImmediateCommand(1), deferred, new Command() { }, new ImmediateCommand(2)));
        assertEquals(List.of(1, "deferred", 2), applied);
    }

    @Test
    public void boundReferencesForwardToTheirReceiver() {
        // With no receiver, kind 0 prefixes the argument with "ViewManagerAdapter_".
        assertEquals("ViewManagerAdapter_XingjiMap", call(0, null, "XingjiMap"));
        Endpoint endpoint = new Endpoint() { };
        EndpointRegistry registry = info -> endpoint;
        assertSame(endpoint, call(2, registry, null));
        // Kind 3 wraps the looked-up endpoint in a connection.
        assertSame(endpoint, ((EndpointConnection) call(3, registry, endpoint)).endpoint);
        assertSame(endpoint, call(6, (EndpointFactory) spec -> endpoint, null));
        Endpoint alternate = new Endpoint() { };
        EndpointHandler handler = new EndpointHandler() {
            @Override
            public Endpoint convert(EndpointInfo info) {
                return endpoint;
            }

            @Override
            public Endpoint convertAlternate(EndpointInfo info) {
                return alternate;
            }
        };
        // Kinds 7 and 8 pick the handler's plain and alternate conversion.
        assertSame(endpoint, call(7, handler, null));
        assertSame(alternate, call(8, handler, null));
        List<Object> seen = new ArrayList<>();
        // Kinds 5, 9 and 10 each leave one value behind: the exception, "js" and the resolved
        // promise value, three in all.
        call(5, (ErrorReceiver) seen::add, new IllegalStateException());
        call(9, new JavaCallback(seen::add), "js");
        RecordingPromise promise = new RecordingPromise();
        call(10, promise, "resolved");
        seen.add(promise.value);
        assertEquals(3, seen.size());
    }
}
