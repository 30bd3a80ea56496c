package unnamed;

/** A session whose state updates are posted to its thread; only the latest one is applied. */
public final class SessionHolder {
    public volatile StateToken currentState;
    public StateToken appliedState;

    public void applyState() {
        appliedState = currentState;
    }
}
