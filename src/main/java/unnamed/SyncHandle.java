package unnamed;

/** A caller waiting for a request: done once its CompletionListener has run. */
public final class SyncHandle {
    public boolean done;
}
