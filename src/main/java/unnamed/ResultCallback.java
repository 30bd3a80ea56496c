package unnamed;

/** Receives one result, such as the current location (null when none came). */
public interface ResultCallback {
    void accept(Object result);
}
