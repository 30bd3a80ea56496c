package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the React host's current context. */
public final class ContextRef extends AtomicReference<Object> {
    public void reset() {
        set(null);
    }
}
