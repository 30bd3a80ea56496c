package unnamed;

/** A seeker that maps time to byte position from reference points in the stream's header. */
public interface PositionSeeker {
    SeekPoints getSeekPoints(long timeUs);

    long positionToTimeUs(long position);

    boolean isSeekable();

    int getSeekMode();

    long getDurationUs();

    long getStartTimeUs();
}
