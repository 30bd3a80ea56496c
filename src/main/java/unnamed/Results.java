package unnamed;

import kotlin.Result;

/** Reads a Kotlin Result as it is held at run time: a failure box or the value itself. */
public final class Results {
    private Results() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
