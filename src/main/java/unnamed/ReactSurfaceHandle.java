package unnamed;

/** A React surface attached to a host; state is null until an instance prerenders or starts it. */
public final class ReactSurfaceHandle {
    public final String moduleName;
    public String state;

    public ReactSurfaceHandle(String moduleName) {
        this.moduleName = moduleName;
    }
}
