package unnamed;

import com.facebook.react.runtime.ReactInstance;

import java.lang.ref.WeakReference;

/** Kind 10: hands a memory-pressure level to the React instance, if it is still alive. */
public final class IndexedTask implements Runnable {
    private final int value;
    private final WeakReference target;

    public IndexedTask(int value, int kind, WeakReference target) {
        this.value = value;
        this.target = target;
    }

    @Override
    public void run() {
        ReactInstance instance = (ReactInstance) target.get();
        if (instance != null) {
            instance.handleMemoryPressure(value);
        }
    }
}
