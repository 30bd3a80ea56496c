package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** A command that runs a suspending block in a coroutine. */
public final class DeferredCommand implements Command {
    /** A Kotlin suspend () -> Unit. */
    public final Function1<Continuation<Object>, Object> block;

    public DeferredCommand(Function1<Continuation<Object>, Object> block) {
        this.block = block;
    }
}
