package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * A channel that suspends senders once capacity elements wait (capacity 0: a direct handoff);
 * kotlinx-coroutines' channel does the work.
 */
public class RendezvousChannel {
    public final int capacity;
    public final Channel<Object> channel;

    public RendezvousChannel(int capacity, Function1<Object, Unit> onUndeliveredElement) {
        this(capacity, BufferOverflow.SUSPEND, onUndeliveredElement);
    }

    RendezvousChannel(int capacity, BufferOverflow onBufferOverflow, Function1<Object, Unit> onUndeliveredElement) {
        this.capacity = capacity;
        this.channel = ChannelKt.Channel(capacity, onBufferOverflow, onUndeliveredElement);
    }
}
