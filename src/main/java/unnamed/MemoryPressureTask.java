package unnamed;

import com.facebook.react.runtime.ReactInstance;

import java.lang.ref.WeakReference;

/** Kind 10: hands a memory-pressure level to the React instance, if it is still alive. */
public final class MemoryPressureTask implements Runnable {
    private final int level;
    private final WeakReference instanceRef;

    public MemoryPressureTask(int level, int kind, WeakReference instanceRef) {
        this.level = level;
        this.instanceRef = instanceRef;
    }

    @Override
    public void run() {
        ReactInstance instance = (ReactInstance) instanceRef.get();
        if (instance != null) {
            instance.handleMemoryPressure(level);
        }
    }
}
