package unnamed;

/** Reads the React instance a reload or destroy step receives, logging the step as it starts. */
public final class InstanceUnwrapper {
    private final StateTracker tracker;
    private final String method;

    public InstanceUnwrapper(StateTracker tracker, String method) {
        this.tracker = tracker;
        this.method = method;
    }

    public Object invoke(Task task, String step) {
        tracker.log(method, step);
        return task.result;
    }
}
