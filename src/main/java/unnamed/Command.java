package unnamed;

/** A command for a CommandProcessor: an ImmediateCommand or a DeferredCommand. */
public interface Command {
}
