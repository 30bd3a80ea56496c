package unnamed;

/** The audio track ran out of data: its buffer size in bytes and ms, and ms since it was last fed. */
public final class UnderrunEvent implements DispatchPayload {
    public final int bufferSize;
    public final long bufferSizeMs;
    public final long elapsedSinceLastFeedMs;

    public UnderrunEvent(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
    }

    @Override
    public String toString() {
        return "underrun " + bufferSize + " bytes (" + bufferSizeMs + " ms), " + elapsedSinceLastFeedMs + " ms since last feed";
    }
}
