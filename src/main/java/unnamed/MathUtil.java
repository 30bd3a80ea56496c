package unnamed;

import java.util.Arrays;

/** Numeric helpers: clamping, floor search in a sorted table, and time-unit conversions. */
public final class MathUtil {
    private MathUtil() {
    }

    /** value kept within [min, max]; min wins when the range is empty. */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Index of the last entry of a sorted array below value, or with inclusive of the first entry
     * equal to it; never below 0, so a value before the table gives its first entry.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
            if (!inclusive) {
                index--;
            }
        }
        return Math.max(0, index);
    }

    public static long millisToMicros(long millis) {
        return millis * 1000;
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The indexes from start up to end, end excluded. */
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end);
    }
}
