package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/** Blocking entry into coroutines for Java callers. */
public final class Coroutines {
    private Coroutines() {
    }

    /** Runs block in a new coroutine and blocks the calling thread until it completes. */
    public static Object execute(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while blocking", e);
        }
    }
}
