package unnamed;

/** A request waiting in a queue to be sent. */
public interface PendingRequest {
}
