package unnamed;

/** A stream's state as the engine sees it. */
public final class StreamState {
    public final String streamId;
    public final boolean active;

    public StreamState(String streamId, boolean active) {
        this.streamId = streamId;
        this.active = active;
    }
}
