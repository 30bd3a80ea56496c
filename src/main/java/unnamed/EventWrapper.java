package unnamed;

/** An event's payload, as posted to the engine's listeners. */
public final class EventWrapper {
    public final Object payload;

    public EventWrapper(Object payload) {
        this.payload = payload;
    }
}
