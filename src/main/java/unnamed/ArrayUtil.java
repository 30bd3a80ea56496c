package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** Array helpers compiled Kotlin calls, handed on to Kotlin's standard library. */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** joinToString with its other arguments left at their defaults (defaults is the compiled mask). */
    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int defaults) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
