package unnamed;

/** A request sent ahead of the others. */
public final class PriorityRequest implements PendingRequest {
    @Override
    public String toString() {
        return "priority";
    }
}
