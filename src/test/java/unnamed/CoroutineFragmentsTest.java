/*
 * Plain JUnit tests for coroutine helpers, driven by hand with Kotlin continuations and no running
 * dispatcher. SuspendTarget.execute is checked for suspending on a StateHolder until a value is
 * set. CollectionArrays.toArray is checked for sizing arrays by what the iterator yields, and
 * safeToString for producing text even when toString throws. RecordingContinuation captures
 * whether and with what a continuation resumed, and sized builds collections whose size() is
 * deliberately wrong.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;

public class CoroutineFragmentsTest {
    @Test
    public void executeSuspendsThenResumesThroughItsContinuation() {
        StateHolder state = new StateHolder();
        SuspendTarget target = new SuspendTarget(state);
        RecordingContinuation done = new RecordingContinuation();

        // With the flag true and no value held, execute returns the suspension marker, and the
        // continuation resumes only when state.set supplies "ready".
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), SuspendTarget.execute(target, true, done));
        assertFalse(done.resumed);
        state.set("ready");
        assertEquals("ready", done.result);
        // clear was carried across the suspension: the value was taken out
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), state.await(new RecordingContinuation()));

        // With the flag false and a value already present, execute returns it at once without
        // suspending, and the holder still has it for the next await.
        state.set("kept");
        assertEquals("kept", SuspendTarget.execute(target, false, new RecordingContinuation()));
        assertEquals("kept", state.await(new RecordingContinuation()));
    }

    @Test
    public void toArrayFollowsTheIteratorNotSize() {
        // Five elements behind a reported size of 2 still give five slots, a reported 4 with one
        // element gives one, and an empty iteration returns the shared EMPTY_ARRAY instance.
        assertArrayEquals(new Object[] {1, 2, 3, 4, 5}, CollectionArrays.toArray(sized(2, 1, 2, 3, 4, 5)));
        assertArrayEquals(new Object[] {1}, CollectionArrays.toArray(sized(4, 1)));
        assertSame(CollectionArrays.EMPTY_ARRAY, CollectionArrays.toArray(sized(3)));

        // A roomy array is filled in place and the slot after the last element becomes null,
        // leaving "d" untouched; a too-small String[1] is replaced by a new String[] sized to the
        // three elements.
        String[] roomy = {"a", "b", "c", "d"};
        Object[] filled = CollectionArrays.toArray(sized(2, "x", "y"), roomy);
        assertSame(roomy, filled);
        assertArrayEquals(new Object[] {"x", "y", null, "d"}, filled);
        Object[] grown = CollectionArrays.toArray(sized(1, "x", "y", "z"), new String[1]);
        assertSame(String[].class, grown.getClass());
        assertArrayEquals(new Object[] {"x", "y", "z"}, grown);
    }

    @Test
    public void safeToStringNeverThrows() {
        Continuation<Object> plain = new RecordingContinuation() {
            @Override
            public String toString() {
                return "plain";
            }
        };
        // safeToString appends "@" and the identity hash in hex to the object's own toString, and
        // falls back to the class name when toString throws.
        String hash = CollectionArrays.identityHexString(plain);
        assertEquals("plain@" + hash, CollectionArrays.safeToString(plain));

        Continuation<Object> failing = new RecordingContinuation() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        assertEquals(failing.getClass().getName() + "@" + CollectionArrays.identityHexString(failing),
                CollectionArrays.safeToString(failing));

        // The Unconfined dispatcher wraps plain in a DispatchedContinuation, whose own toString is
        // returned unchanged, with no hash suffix.
        Continuation<Object> dispatched = Dispatchers.getUnconfined().interceptContinuation(plain);
        assertEquals(dispatched.toString(), CollectionArrays.safeToString(dispatched));
        assertTrue(CollectionArrays.safeToString(dispatched).startsWith("DispatchedContinuation["));
    }

    /** A collection whose size() reports reportedSize whatever it holds. */
    private static AbstractCollection<Object> sized(int reportedSize, Object... elements) {
        // The fixed-size list backs the iterator, while size() ignores it and reports the given
        // number.
        List<Object> list = Arrays.asList(elements);
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return list.iterator();
            }

            @Override
            public int size() {
                return reportedSize;
            }
        };
    }
}
