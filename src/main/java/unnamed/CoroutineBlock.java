package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body of DataStoreManager.runInScope: runs the caller's suspending block. The
 * manager, completion and kind of its compiled form are not needed to do so.
 */
public final class CoroutineBlock implements Function2<Object, Continuation<Object>, Object> {
    public final Function1<Continuation<Object>, Object> block;

    public CoroutineBlock(DataStoreManager manager, Function1 block, Continuation<Object> completion, int kind) {
        this.block = block;
    }

    @Override
    public Object invoke(Object scope, Continuation<Object> continuation) {
        return block.invoke(continuation);
    }
}
