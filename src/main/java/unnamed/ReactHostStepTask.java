/*
 * Runs one numbered stage of the React host reload or destroy sequence as a task continuation,
 * with the stage chosen by step. Each stage first unwraps the previous task's result through the
 * invoker, tagged with a stage label. When that instance is null, the stage logs a skip message
 * and does not do its work. Reload steps 0–3 shut down surfaces, run host cleanup actions and drop
 * the context, destroy the instance and start a new one, then restart the saved surfaces. Step 4
 * and the default destroy path stop and forget surfaces, then destroy the instance and clear task
 * refs.
 */
package unnamed;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import java.util.Iterator;

public final class ReactHostStepTask implements TaskContinuation {
    public final InstanceUnwrapper invoker;
    public final ReactHostImpl host;
    public final int step;

    /**
     * step selects the branch in then: 0–3 are reload stages, 4 stops surfaces, and any other
     * value runs the final destroy stage.
     */
    public ReactHostStepTask(InstanceUnwrapper unwrapper, ReactHostImpl reactHost, int step) {
        this.step = step;
        this.invoker = unwrapper;
        this.host = reactHost;
    }

    @Override
    public final Object then(Task task) {
        switch (this.step) {
            case 0: {
                Object instance = this.invoker.invoke(task, "2: Surface shutdown");
                ReactHostImpl reactHost = this.host;
                // A null instance is logged and skipped, but the incoming task is still returned
                // so the chain continues.
                if (instance == null) {
                    reactHost.h("getOrCreateReloadTask()", "Skipping surface shutdown: ReactInstance null", null);
                }
                if (instance != null) {
                    reactHost.j("getOrCreateReloadTask()", (ReactInstance) instance);
                }
                return task;
            }
            case 1: {
                InstanceUnwrapper unwrapper = this.invoker;
                ReactHostImpl reactHost = this.host;
                unwrapper.invoke(task, "3: Destroying ReactContext");
                // Every action in the host list s runs before the context ref is handled.
                Iterator it = reactHost.s.iterator();
                while (it.hasNext()) {
                    ((Action) it.next()).invoke();
                }
                StateTracker tracker = reactHost.n;
                ContextRef contextRef = reactHost.k;
                com.facebook.react.bridge.MemoryPressureListener listener = reactHost.p;
                // The memory pressure listener is removed only if one was registered.
                if (listener != null) {
                    tracker.log("getOrCreateReloadTask()", "Removing memory pressure listener");
                    reactHost.g.listeners.remove(listener);
                }
                HostContext context = (HostContext) contextRef.get();
                // The context ref is reset only when it actually held a context.
                if (context != null) {
                    tracker.log("getOrCreateReloadTask()", "Resetting ReactContext ref");
                    contextRef.reset();
                    tracker.log("getOrCreateReloadTask()", "Destroying ReactContext");
                }
                return task;
            }
            case 2: {
                Object instance = this.invoker.invoke(task, "4: Destroying ReactInstance");
                ReactHostImpl reactHost = this.host;
                StateTracker tracker = reactHost.n;
                if (instance == null) {
                    reactHost.h("getOrCreateReloadTask()", "Skipping ReactInstance.destroy(): ReactInstance null", null);
                }
                if (instance != null) {
                    tracker.log("getOrCreateReloadTask()", "Resetting ReactInstance ptr");
                    // The pointer field j is cleared before c() runs on the instance.
                    reactHost.j = null;
                    tracker.log("getOrCreateReloadTask()", "Destroying ReactInstance");
                    ((ReactInstance) instance).c();
                }
                tracker.log("getOrCreateReloadTask()", "Resetting start task ref");
                // Clears v, then returns the task from i.getOrCreate built with a supplier for
                // this host instead of the incoming task. The chain then continues with that
                // task's result.
                reactHost.v = null;
                tracker.log("getOrCreateReactInstanceTask()", null);
                return (Task) reactHost.i.getOrCreate(new HostTaskSupplier(reactHost, 0));
            }
            case 3: {
                Object instance = this.invoker.invoke(task, "5: Restarting surfaces");
                ReactHostImpl reactHost = this.host;
                if (instance == null) {
                    reactHost.h("getOrCreateReloadTask()", "Skipping surface restart: ReactInstance null", null);
                }
                if (instance != null) {
                    ReactInstance reactInstance = (ReactInstance) instance;
                    reactHost.n.log("getOrCreateReloadTask()", "Restarting previously running React Native Surfaces");
                    // Surfaces in h are restarted while h's lock is held, so the collection cannot
                    // change mid-iteration.
                    synchronized (reactHost.h) {
                        Iterator it = reactHost.h.iterator();
                        while (it.hasNext()) {
                            reactInstance.g((ReactSurfaceHandle) it.next());
                        }
                    }
                }
                return task;
            }
            case 4: {
                Object instance = this.invoker.invoke(task, "2: Stopping surfaces");
                ReactHostImpl reactHost = this.host;
                if (instance == null) {
                    reactHost.h("getOrCreateDestroyTask()", "Skipping surface shutdown: ReactInstance null", null);
                }
                if (instance != null) {
                    reactHost.j("getOrCreateDestroyTask()", (ReactInstance) instance);
                    // Unlike reload, destroy also empties the surface collection, under the same
                    // lock used for iteration.
                    synchronized (reactHost.h) {
                        reactHost.h.clear();
                    }
                }
                return task;
            }
            default: {
                Object instance = this.invoker.invoke(task, "4: Destroying ReactInstance");
                ReactHostImpl reactHost = this.host;
                StateTracker tracker = reactHost.n;
                if (instance == null) {
                    reactHost.h("getOrCreateDestroyTask()", "Skipping ReactInstance.destroy(): ReactInstance null", null);
                }
                if (instance != null) {
                    tracker.log("getOrCreateDestroyTask()", "Resetting ReactInstance ptr");
                    reactHost.j = null;
                    tracker.log("getOrCreateDestroyTask()", "Destroying ReactInstance");
                    ((ReactInstance) instance).c();
                }
                // Both v and x are cleared here, while the reload path clears only v.
                tracker.log("getOrCreateDestroyTask()", "Resetting start/destroy task ref");
                reactHost.v = null;
                reactHost.x = null;
                return task;
            }
        }
    }
}
