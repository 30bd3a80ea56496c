package unnamed;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import java.lang.ref.WeakReference;
import java.util.function.Supplier;

/**
 * The React host's task factories; kind 0 creates a React instance: it becomes the host's
 * instance, and its memory-pressure listener is registered with the host's router.
 */
public final class HostTaskSupplier implements Supplier<Task> {
    private final ReactHostImpl host;

    public HostTaskSupplier(ReactHostImpl host, int kind) {
        this.host = host;
    }

    @Override
    public Task get() {
        ReactInstance instance = new ReactInstance();
        host.n.log("createReactInstance()", "Creating ReactInstance");
        host.j = instance;
        host.p = new ReactMemoryPressureListener(host, new WeakReference<>(instance));
        host.g.listeners.add(host.p);
        return Task.forResult(instance);
    }
}
