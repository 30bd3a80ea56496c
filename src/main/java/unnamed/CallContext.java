package unnamed;

/** The call an EngineListener belongs to. */
public final class CallContext {
    public final RtcEngine engine;

    public CallContext(RtcEngine engine) {
        this.engine = engine;
    }
}
