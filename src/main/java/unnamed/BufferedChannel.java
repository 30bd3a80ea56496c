package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;

/** A channel whose full buffer drops elements by its overflow policy instead of suspending. */
public final class BufferedChannel extends RendezvousChannel {
    public final BufferOverflow onBufferOverflow;

    public BufferedChannel(int capacity, BufferOverflow onBufferOverflow, Function1<Object, Unit> onUndeliveredElement) {
        super(capacity, onBufferOverflow, onUndeliveredElement);
        this.onBufferOverflow = onBufferOverflow;
    }
}
