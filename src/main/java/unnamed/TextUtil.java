package unnamed;

import kotlin.text.StringsKt;

/** The text helpers compiled Kotlin calls, handed on to Kotlin's standard library. */
public final class TextUtil {
    private TextUtil() {
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** The first count characters of text. */
    public static String truncate(int count, String text) {
        return StringsKt.take(text, count);
    }
}
