package unnamed;

/** Takes one event or value. */
public interface EventCallback {
    void invoke(Object value);
}
