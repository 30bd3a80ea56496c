package unnamed;

import kotlin.internal.ProgressionUtilKt;

/** The last element of a stepped range, handed on to Kotlin's standard library. */
public final class ProgressionUtil {
    private ProgressionUtil() {
    }

    public static int lastElement(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
