package unnamed;

/** A media renderer; capabilitiesListener is read and set under lock. */
public class RendererBase {
    public final Object lock = new Object();
    public CapabilitiesListener capabilitiesListener;
}
