package unnamed;

/** A finished step of the React host's reload and destroy chains, holding its result. */
public final class Task {
    public final Object result;

    private Task(Object result) {
        this.result = result;
    }

    public static Task forResult(Object result) {
        return new Task(result);
    }

    /** Runs the next step on this task and goes on with the task it returns. */
    public Task continueWith(TaskContinuation next) {
        return (Task) next.then(this);
    }
}
