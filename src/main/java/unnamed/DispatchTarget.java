package unnamed;

/** Receives an event on the thread a DispatchTask runs on. */
public interface DispatchTarget {
    void dispatch(DispatchPayload payload);
}
