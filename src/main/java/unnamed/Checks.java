package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Precondition checks, handed on to the Kotlin standard library. */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException when value is null. */
    public static void notNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** What a failed check { } throws. */
    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }
}
