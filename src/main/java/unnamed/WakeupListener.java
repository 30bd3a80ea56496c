package unnamed;

/** Wakes the player's loop when an offloaded audio track wants data. */
public interface WakeupListener {
    void onWakeup();
}
