/*
 * Converts media times between frames, microseconds and milliseconds.
 */
package unnamed;

/** Media time conversions; TIME_UNSET stays unset. */
public final class TimeUtil {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private TimeUtil() {
    }

    public static long framesToDurationUs(int sampleRate, long frames) {
        // 48000 frames at 48000 Hz give 1000000 µs; a sampleRate of 0 throws ArithmeticException.
        return frames * 1000000L / sampleRate;
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET ? timeUs : timeUs / 1000;
    }
}
