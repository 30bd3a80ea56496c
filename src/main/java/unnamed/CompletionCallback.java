package unnamed;

import java.util.function.Consumer;

/**
 * Hands a result on: kind 23 completes a dropped request's Completion, kind 24 a pruned
 * StreamRequest's.
 */
public final class CompletionCallback implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public CompletionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        Completion completion = kind == 24 ? ((StreamRequest) target).completion : (Completion) target;
        completion.complete(result);
    }
}
