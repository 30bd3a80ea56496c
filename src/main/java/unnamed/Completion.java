package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Completes once with a result; each callback runs once with it, at once if already complete. */
public final class Completion {
    private final List<Consumer<Object>> callbacks = new ArrayList<>();
    private boolean completed;
    private Object result;

    public void onCompletion(Consumer<Object> callback) {
        synchronized (this) {
            if (!completed) {
                callbacks.add(callback);
                return;
            }
        }
        callback.accept(result);
    }

    /** False when it had already completed. */
    public boolean complete(Object value) {
        List<Consumer<Object>> waiting;
        synchronized (this) {
            if (completed) {
                return false;
            }
            completed = true;
            result = value;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Consumer<Object> callback : waiting) {
            callback.accept(value);
        }
        return true;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }
}
