/*
 * Maps between playback time and byte position using an optional table of offset factors, indexed
 * by percent from 0 to 99, on a scale where 256 is the end of the content. Both directions
 * interpolate linearly between neighbouring entries. Without a table the stream is unseekable and
 * every time maps to the first payload byte.
 */
package unnamed;

public final class SeekTableMap implements SeekMap {
    public final int minPayloadBytes;
    public final long startOffset;
    public final long durationMs;
    public final long endPosition;
    public final int sampleRate;
    public final long contentLength;
    public final long[] seekTable;

    /**
     * @param startOffset The offset of the first byte in the seekable range.
     * @param contentLength The length of the stream, or -1 if it is unknown.
     */
    public SeekTableMap(
            long startOffset,
            int minPayloadBytes,
            long durationMs,
            int sampleRate,
            long contentLength,
            long[] seekTable) {
        this.startOffset = startOffset;
        this.minPayloadBytes = minPayloadBytes;
        this.durationMs = durationMs;
        this.sampleRate = sampleRate;
        this.contentLength = contentLength;
        this.seekTable = seekTable;
        // An unknown length (-1) leaves the end unknown; for example, start 100 and length 5000
        // give 5100.
        endPosition = contentLength != -1L ? startOffset + contentLength : -1L;
    }

    @Override
    public boolean isSeekable() {
        return seekTable != null;
    }

    @Override
    public long getEndPosition() {
        return endPosition;
    }

    @Override
    public long getDurationUs() {
        return durationMs;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            // Without a table, every request lands at time zero on the first byte past
            // minPayloadBytes.
            var seekPoint = new SeekPoint(0L, startOffset + minPayloadBytes);
            return new SeekPoints(seekPoint, seekPoint);
        }
        var timeMs = MathUtil.clamp(timeUs, 0L, durationMs);
        // For example, time 51000 with durationMs 200000 gives 25.5 percent; entries 60 and 64 at
        // indexes 25 and 26 then interpolate to factor 62.
        var percent = (timeMs * 100.0) / durationMs;
        double offsetFactor;
        if (percent <= 0.0) {
            offsetFactor = 0.0;
        } else if (percent >= 100.0) {
            offsetFactor = 256.0;
        } else {
            var prevIndex = (int) percent;
            var prevLongOffsetFactor = seekTable[prevIndex];
            // Index 99 interpolates toward 256, the end of the content, because there is no entry
            // 100 to read.
            var nextLongOffsetFactor = prevIndex == 99 ? 256.0 : seekTable[prevIndex + 1];
            offsetFactor = prevLongOffsetFactor + (nextLongOffsetFactor - prevLongOffsetFactor) * (percent - prevIndex);
        }
        var offsetPercent = (offsetFactor / 0x100);
        // For example, factor 64 with contentLength 10000 gives 0.25 * 10000 = 2500, which is
        // clamped between minPayloadBytes and the last byte and then offset by startOffset.
        var position = Math.round(offsetPercent * contentLength);
        var seekPoint = new SeekPoint(timeMs, startOffset + MathUtil.clamp(position, minPayloadBytes, contentLength - 1));
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public long getTimeUs(long position) {
        var offset = position - startOffset;
        // Positions at or before the first payload byte, and every position without a table, map
        // to time zero.
        if(!isSeekable() || offset <= minPayloadBytes) {
            return 0;
        }
        // The byte offset is rescaled to the 0–256 factor scale, and binarySearchFloor picks the
        // table index to interpolate from.
        var offset100 = (offset * 256.0) / contentLength;
        var prevIndex = MathUtil.binarySearchFloor(seekTable, (long) offset100, true);
        // Long division truncates: with durationMs 200000, index 25 gives 50000 and index 26 gives
        // 52000.
        var prevTimeUs = prevIndex * durationMs / 100;

        var nextIndex = prevIndex + 1;
        var nextTimeUs = durationMs * nextIndex / 100;
        var elapsedUs = nextTimeUs - prevTimeUs;

        var prevOffsetFactor = seekTable[prevIndex];
        var nextOffsetFactor = prevIndex == 99 ? 256L : seekTable[prevIndex + 1];
        // Equal neighbouring factors would divide by zero, so the proportion falls back to 0 and
        // the result is the earlier entry's time.
        var boundProportion = prevOffsetFactor == nextOffsetFactor ? 0.0 : (offset100 - prevOffsetFactor) / (nextOffsetFactor - prevOffsetFactor);
        var boundElapsedUs = Math.round(elapsedUs * boundProportion);

        return prevTimeUs + boundElapsedUs;
    }
}
