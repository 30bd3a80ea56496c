package unnamed;

/** The audio renderer: reports its events through eventDispatcher and wakes the player. */
public final class AudioRenderer extends RendererBase {
    public final AudioEventDispatcher eventDispatcher;
    public WakeupListener wakeupListener;

    public AudioRenderer(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
