package unnamed;

/** The track selector told when a renderer's capabilities change; parameters is read under lock. */
public final class CapabilitiesListener {
    public final Object lock = new Object();
    public Object parameters;
}
