/*
 * Checks how `ChannelFactory.create` picks a channel class, capacity and overflow policy from the
 * capacity code, the given policy and a flag mask. The first test covers the special capacities
 * -2, -1, 0 and `Integer.MAX_VALUE` and a plain 5, each with and without a policy. The second
 * covers the conflated rule and error, and shows that a conflated channel keeps the latest value
 * while a zero-capacity channel suspends its sender. `assertChannel` checks the exact class,
 * capacity and, when one is expected, the policy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

import org.junit.Test;

public class ChannelFactoryTest {
    /**
     * Mask 6 sets both flag bits 2 and 4; mask 4 alone keeps a given policy.
     */
    private static final int DEFAULTS = 2 | 4;

    @Test
    public void createPicksKindAndCapacityBySpecialCapacities() {
        // -2 with the defaults gives a rendezvous channel with capacity 64; with DROP_LATEST and
        // mask 4 it becomes buffered with capacity 1.
        assertChannel(ChannelFactory.create(-2, null, null, DEFAULTS), RendezvousChannel.class, 64, null);
        assertChannel(ChannelFactory.create(-2, BufferOverflow.DROP_LATEST, null, 4), BufferedChannel.class, 1, BufferOverflow.DROP_LATEST);
        // -1 is conflated: a buffered capacity of 1 that drops the oldest.
        assertChannel(ChannelFactory.create(-1, null, null, DEFAULTS), BufferedChannel.class, 1, BufferOverflow.DROP_OLDEST);
        assertChannel(ChannelFactory.create(0, null, null, DEFAULTS), RendezvousChannel.class, 0, null);
        // Zero capacity with a drop policy cannot hand off directly, so it becomes buffered with
        // capacity 1.
        assertChannel(ChannelFactory.create(0, BufferOverflow.DROP_OLDEST, null, 4), BufferedChannel.class, 1, BufferOverflow.DROP_OLDEST);
        assertChannel(ChannelFactory.create(Integer.MAX_VALUE, null, null, DEFAULTS), RendezvousChannel.class, Integer.MAX_VALUE, null);
        assertChannel(ChannelFactory.create(5, null, null, DEFAULTS), RendezvousChannel.class, 5, null);
        assertChannel(ChannelFactory.create(5, BufferOverflow.DROP_LATEST, null, 4), BufferedChannel.class, 5, BufferOverflow.DROP_LATEST);
        // mask bit 2 puts a given policy back to SUSPEND
        assertChannel(ChannelFactory.create(5, BufferOverflow.DROP_LATEST, null, DEFAULTS), RendezvousChannel.class, 5, null);
    }

    @Test
    public void conflatedRejectsOtherPolicyAndKeepsLatest() throws Throwable {
        // Conflated capacity allows only the default policy, so DROP_LATEST with mask 4 is
        // refused.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> ChannelFactory.create(-1, BufferOverflow.DROP_LATEST, null, 4));
        assertEquals("CONFLATED capacity cannot be used with non-default onBufferOverflow", error.getMessage());

        Channel<Object> conflated = ChannelFactory.create(-1, null, null, DEFAULTS).channel;
        RecordingContinuation done = new RecordingContinuation();
        // Both sends return at once, and the second overwrites the first, so receive yields
        // "second".
        assertSame(Unit.INSTANCE, conflated.send("first", done));
        assertSame(Unit.INSTANCE, conflated.send("second", done));
        assertEquals("second", conflated.receive(done));

        Channel<Object> handoff = ChannelFactory.create(0, null, null, DEFAULTS).channel;
        // With capacity 0 and no receiver waiting, the send returns the suspended marker.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), handoff.send("waits", done));
    }

    private static void assertChannel(RendezvousChannel channel, Class<?> kind, int capacity, BufferOverflow overflow) {
        assertSame(kind, channel.getClass());
        assertEquals(capacity, channel.capacity);
        // A null `overflow` skips the policy check, which the rendezvous cases rely on.
        if (overflow != null) {
            assertSame(overflow, ((BufferedChannel) channel).onBufferOverflow);
        }
    }
}
