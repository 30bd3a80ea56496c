package unnamed;

/** One step of a task chain: gets the previous task, returns the task the chain goes on with. */
public interface TaskContinuation {
    Object then(Task task);
}
