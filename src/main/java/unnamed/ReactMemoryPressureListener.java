/*
 * Forwards React memory-pressure notifications to the host's executor d, wrapping the level and
 * the held weak reference in a MemoryPressureTask so the handling runs there rather than inside
 * the callback.
 */
package unnamed;

import com.facebook.react.bridge.MemoryPressureListener;
import com.facebook.react.runtime.ReactHostImpl;

import java.lang.ref.WeakReference;

public final class ReactMemoryPressureListener implements MemoryPressureListener {
    public final ReactHostImpl reactHost;
    public final WeakReference weakReference;

    public ReactMemoryPressureListener(ReactHostImpl host, WeakReference weakReference) {
        reactHost = host;
        this.weakReference = weakReference;
    }

    @Override
    public final void handleMemoryPressure(final int level) {
        reactHost.d.execute(new MemoryPressureTask(level, 10, weakReference));
    }
}
