/*
 * Picks a channel implementation from a requested capacity and overflow policy, after filling in
 * the arguments that the mask marks as defaulted. The capacities -2, -1, 0 and Integer.MAX_VALUE
 * each have their own branch. Any other capacity gets a RendezvousChannel under SUSPEND and a
 * BufferedChannel with the given policy otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;

public abstract class ChannelFactory {
    public static RendezvousChannel create(
            int capacity,
            BufferOverflow onBufferOverflow,
            Function1<Object, Unit> onUndeliveredElement,
            int mask) {
        // bits of mask mark arguments left at their defaults
        if ((mask & 2) != 0) {
            // Bit 2 restores SUSPEND and bit 4 clears the undelivered-element callback; bit 1 is
            // never tested, so capacity is always used as passed.
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((mask & 4) != 0) {
            onUndeliveredElement = null;
        }
        switch (capacity) {
            // With SUSPEND the capacity comes from ChannelDefaults.defaultCapacity; any other
            // policy gets a one-slot BufferedChannel with that policy.
            case -2:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new RendezvousChannel(ChannelDefaults.defaultCapacity, onUndeliveredElement);
                }
                return new BufferedChannel(1, onBufferOverflow, onUndeliveredElement);
            case -1:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    // conflated: a single slot that drops the oldest element
                    return new BufferedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
                }
                // The policy conflicts with conflation, so the case goes to
                // Dispatcher.throwIllegalArgument; null is returned only if that call comes back.
                Dispatcher.throwIllegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                return null;
            // Zero capacity under SUSPEND stays a zero-capacity RendezvousChannel; with any other
            // policy it becomes a one-slot buffer.
            case 0:
                if (onBufferOverflow == BufferOverflow.SUSPEND)
                    return new RendezvousChannel(0, onUndeliveredElement);
                return new BufferedChannel(1, onBufferOverflow, onUndeliveredElement); // support buffer overflow with buffered channel
            // This capacity ignores the overflow policy entirely.
            case Integer.MAX_VALUE:
                return new RendezvousChannel(Integer.MAX_VALUE, onUndeliveredElement);
        }
        // For example, capacity 5 with SUSPEND gives RendezvousChannel(5, ...), and with
        // DROP_LATEST it gives BufferedChannel(5, DROP_LATEST, ...).
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            return new RendezvousChannel(capacity, onUndeliveredElement);
        }
        return new BufferedChannel(capacity, onBufferOverflow, onUndeliveredElement);
    }
}
