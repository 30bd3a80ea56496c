package unnamed;

/** An audio track's settings: its buffer size in bytes. */
public final class TrackConfig {
    public final int bufferSize;

    public TrackConfig(int bufferSize) {
        this.bufferSize = bufferSize;
    }
}
