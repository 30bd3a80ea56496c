package unnamed;

/** A player task holding its wake-lock manager. */
public final class WakeTaskHolder {
    public final Object manager;

    public WakeTaskHolder(Object manager) {
        this.manager = manager;
    }
}
