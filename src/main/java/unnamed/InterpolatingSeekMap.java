/*
 * Seek map that converts between playback time and stream position by linear interpolation over
 * paired arrays of positions and millisecond times. Both conversions go through interpolate, with
 * the two arrays in swapped roles. Each call returns one point, used as both sides of the seek
 * result.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements PositionSeeker {
    public final long[] seekPositions;
    public final long[] seekTimesMs;
    public final long durationUs;

    public InterpolatingSeekMap(long dur, long[] seekPositions, long[] seekTimesMs) {
        this.seekPositions = seekPositions;
        this.seekTimesMs = seekTimesMs;
        // A duration equal to the sentinel -9223372036854775807L is replaced by the last seek time
        // converted to microseconds.
        this.durationUs = dur == -9223372036854775807L ? MathUtil.millisToMicros(seekTimesMs[seekTimesMs.length - 1]) : dur;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // Time is clamped to [0, durationUs] and converted to milliseconds before positions are
        // interpolated from the times.
        Pair<Long, Long> paired = interpolate(TimeUtil.usToMs(MathUtil.clamp(timeUs, 0L, durationUs)), seekTimesMs, seekPositions);
        SeekPoint point = new SeekPoint(MathUtil.millisToMicros((long) paired.first), (long) paired.second);
        return new SeekPoints(point, point);
    }

    @Override
    public final long positionToTimeUs(long position) {
        return MathUtil.millisToMicros((long) interpolate(position, seekPositions, seekTimesMs).second);
    }

    // Linear interpolation between the reference points around the input.
    public static Pair<Long, Long> interpolate(long input, long[] xArr, long[] yArr) {
        int aIndex = MathUtil.binarySearchFloor(xArr, input, true);
        long x1 = xArr[aIndex];
        long y1 = yArr[aIndex];
        int bIndex = aIndex + 1;
        // Past the last reference point the last pair is returned unchanged, so x is the reference
        // value, not the input.
        if (bIndex == xArr.length) {
            return Pair.create(x1, y1);
        } else {
            long x2 = xArr[bIndex];
            // Equal neighbouring x values give ratio 0 instead of dividing by zero.
            double ratio = (x2 == x1) ? 0.0 : ((double) input - x1) / (x2 - x1);

            long y2 = yArr[bIndex];

            long x=input;
            long y=y1 + (long) (ratio * (y2 - y1));
            return Pair.create(x, y);
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final int getSeekMode() {
        return -2147483647;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getStartTimeUs() {
        return -1L;
    }


}
