package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Kind 12: the coroutine body of a deferred command, which runs the command's block. */
public final class SuspendBlock implements Function2<Object, Continuation<Object>, Object> {
    private final DeferredCommand command;

    public SuspendBlock(DeferredCommand command, Continuation<Object> completion, int kind) {
        this.command = command;
    }

    @Override
    public Object invoke(Object scope, Continuation<Object> continuation) {
        return command.block.invoke(continuation);
    }
}
