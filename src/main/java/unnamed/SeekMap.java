package unnamed;

/** Maps between playback time and byte position in a stream, as a seeking extractor needs. */
public interface SeekMap {
    boolean isSeekable();

    /** Position just past the last byte, or -1 when unknown. */
    long getEndPosition();

    long getDurationUs();

    int getSampleRate();

    /** The seek points around timeUs. */
    SeekPoints getSeekPoints(long timeUs);

    /** The time of the byte at position. */
    long getTimeUs(long position);
}
