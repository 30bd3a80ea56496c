package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** The end of Kotlin's use { }: closes, keeping the first failure. Handed on to Kotlin. */
public final class CloseUtil {
    private CloseUtil() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
