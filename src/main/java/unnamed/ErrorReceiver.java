package unnamed;

/** Told of a failure. */
public interface ErrorReceiver {
    void fail(Throwable error);
}
