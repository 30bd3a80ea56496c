package unnamed;

/** Marks the waiting handle done, and wakes its waiters, once a request has been sent. */
public final class CompletionListener implements Runnable {
    public final PendingRequest request;
    public final SyncHandle handle;

    public CompletionListener(PendingRequest request, SyncHandle handle) {
        this.request = request;
        this.handle = handle;
    }

    @Override
    public void run() {
        synchronized (handle) {
            handle.done = true;
            handle.notifyAll();
        }
    }
}
