package unnamed;

/** The last step of a generated toString: the final value, the closing character, the text. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static String finish(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String finish(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
