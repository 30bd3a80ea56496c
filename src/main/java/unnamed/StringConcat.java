package unnamed;

/** String templates as Kotlin compiles them. */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix, the number, suffix. */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String of(String first, String second, String third) {
        return first + second + third;
    }
}
