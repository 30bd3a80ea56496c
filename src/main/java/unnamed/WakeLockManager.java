package unnamed;

/** Holds a player's wake lock, released on its own thread. */
public final class WakeLockManager {
    public Object lock;

    public WakeLockManager(Object lock) {
        this.lock = lock;
    }
}
