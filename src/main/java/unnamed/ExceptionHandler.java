package unnamed;

import android.util.Log;

/** Takes failures that a caller reports instead of throwing: logs them. */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handle(Throwable error) {
        Log.w("ExceptionHandler", "handler failed", error);
    }
}
