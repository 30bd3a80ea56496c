package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** A value that coroutines wait for: await suspends until set hands one over. */
public final class StateHolder {
    private Object value;
    private boolean present;
    private Continuation<Object> waiter;

    /** The value when set, else COROUTINE_SUSPENDED, resuming continuation on the next set. */
    public synchronized Object await(Continuation<Object> continuation) {
        if (present) {
            return value;
        }
        waiter = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public void set(Object newValue) {
        Continuation<Object> resumed;
        synchronized (this) {
            value = newValue;
            present = true;
            resumed = waiter;
            waiter = null;
        }
        if (resumed != null) {
            resumed.resumeWith(newValue);
        }
    }

    public synchronized void clear() {
        value = null;
        present = false;
    }
}
