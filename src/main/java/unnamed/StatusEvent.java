package unnamed;

/** An audio event known by its code alone; 9: the audio track was released. */
public final class StatusEvent implements DispatchPayload {
    public final int code;

    public StatusEvent(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "status " + code;
    }
}
