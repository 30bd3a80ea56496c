package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** A completion for suspend calls made from Java: keeps the result it is resumed with. */
class RecordingContinuation implements Continuation<Object> {
    volatile Object result;
    volatile boolean resumed;

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        this.result = result;
        this.resumed = true;
    }
}
