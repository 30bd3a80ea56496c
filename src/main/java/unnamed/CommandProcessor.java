package unnamed;

import java.util.function.Consumer;

import kotlinx.coroutines.CoroutineScope;

/** Applies commands' values to its target; deferred commands run in scope. */
public final class CommandProcessor {
    public final CoroutineScope scope;
    private final Consumer<Object> target;

    public CommandProcessor(CoroutineScope scope, Consumer<Object> target) {
        this.scope = scope;
        this.target = target;
    }

    public void apply(Object value) {
        target.accept(value);
    }
}
