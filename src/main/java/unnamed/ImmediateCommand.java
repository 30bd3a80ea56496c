package unnamed;

/** A command whose value is applied at once. */
public final class ImmediateCommand implements Command {
    public final Object value;

    public ImmediateCommand(Object value) {
        this.value = value;
    }
}
