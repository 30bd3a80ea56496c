package unnamed;

/** A request that cancels everything queued before it; completion tells when it is done. */
public final class BarrierRequest implements PendingRequest {
    public final Completion completion = new Completion();

    @Override
    public String toString() {
        return "barrier";
    }
}
