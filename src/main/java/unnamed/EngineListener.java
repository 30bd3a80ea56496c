package unnamed;

/** Hears an RTC engine's events for one call. */
public final class EngineListener {
    public final CallContext context;

    public EngineListener(CallContext context) {
        this.context = context;
    }
}
