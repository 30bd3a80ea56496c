package unnamed;

/** A listener registered with a TrackRegistry. */
public final class ListenerEntry {
    public final Object listener;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
