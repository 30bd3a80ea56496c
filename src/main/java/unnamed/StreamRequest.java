package unnamed;

/** A request on one stream; completion tells when it is done. */
public final class StreamRequest implements PendingRequest {
    public final String streamId;
    public final Completion completion = new Completion();

    public StreamRequest(String streamId) {
        this.streamId = streamId;
    }

    @Override
    public String toString() {
        return "stream(" + streamId + ")";
    }
}
