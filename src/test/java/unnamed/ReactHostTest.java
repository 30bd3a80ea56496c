/*
 * Drives ReactHostImpl's reload and destroy sequences one numbered step at a time, chaining
 * ReactHostStepTask continuations onto Task objects. start sets up a host with one instance and
 * one surface, and step names the caller whose prefix appears in the logged states. The tests
 * follow the surface's state string and the host fields through each step, the skip path when a
 * task carries no instance, the prerender and start callbacks, and memory-pressure forwarding.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R1: the React host's reload and destroy steps, surface callbacks and memory pressure. */
@RunWith(RobolectricTestRunner.class)
public class ReactHostTest {
    /**
     * Runnable::run runs continuations inline, so each step has finished before the next line
     * checks its effects.
     */
    private final ReactHostImpl host = new ReactHostImpl(Runnable::run);
    private final ReactSurfaceHandle surface = new ReactSurfaceHandle("main");

    /**
     * Gives the reload and destroy steps a live instance and surface to act on: it creates an
     * instance task, attaches the surface to both host and instance, and stores a HostContext and
     * the task on the host.
     */
    private Task start() {
        Task first = new HostTaskSupplier(host, 0).get();
        host.h.add(surface);
        ((ReactInstance) first.result).g(surface);
        host.k.set(new HostContext(RuntimeEnvironment.getApplication()));
        host.v = first;
        return first;
    }

    private Task step(Task task, String method, int step) {
        // The method string is the prefix of the log entries checked in the skip test.
        return task.continueWith(new ReactHostStepTask(new InstanceUnwrapper(host.n, method), host, step));
    }

    @Test
    public void reloadMovesSurfacesToANewInstance() {
        Task first = start();
        ReactInstance old = (ReactInstance) first.result;
        Object oldListener = host.p;
        AtomicInteger beforeDestroy = new AtomicInteger();
        host.s.add(beforeDestroy::incrementAndGet);

        // Step 0 alone stops the surface.
        Task task = step(first, "getOrCreateReloadTask()", 0);
        assertEquals("stopped", surface.state);
        // Steps 1 and 2 run the hooks in s once, destroy the old instance and produce a new one.
        task = step(step(task, "getOrCreateReloadTask()", 1), "getOrCreateReloadTask()", 2);
        assertEquals(1, beforeDestroy.get());
        assertNull(host.k.get());
        assertTrue(old.destroyed);
        assertNull(host.v);
        ReactInstance fresh = (ReactInstance) task.result;
        assertNotSame(old, fresh);
        assertSame(fresh, host.j);
        assertFalse(host.g.listeners.contains(oldListener));
        assertTrue(host.g.listeners.contains(host.p));

        // Step 3 starts the surface again on the new instance.
        step(task, "getOrCreateReloadTask()", 3);
        assertEquals("running", surface.state);
    }

    @Test
    public void reloadWithoutInstanceSkipsItsStepsAndStillCreatesOne() {
        start();
        // A task with a null result stands for no instance. Steps 0 and 1 log that they skip, yet
        // the later steps still create an instance and start the surface.
        Task task = Task.forResult(null);
        for (int i = 0; i < 4; i++) {
            task = step(task, "getOrCreateReloadTask()", i);
        }
        assertTrue(host.n.states.contains("getOrCreateReloadTask(): Skipping surface shutdown: ReactInstance null"));
        assertTrue(host.n.states.contains("getOrCreateReloadTask(): Skipping ReactInstance.destroy(): ReactInstance null"));
        assertTrue(task.result instanceof ReactInstance);
        assertEquals("running", surface.state);
    }

    @Test
    public void destroyClearsSurfacesOnlyWithAnInstance() {
        Task first = start();
        host.x = first;
        // Destroy steps 4 and 5 after a null result clear v and x but keep the surface and leave
        // the instance alone.
        step(step(Task.forResult(null), "getOrCreateDestroyTask()", 4), "getOrCreateDestroyTask()", 5);
        assertEquals(1, host.h.size());
        assertNull(host.v);
        assertNull(host.x);
        assertFalse(((ReactInstance) first.result).destroyed);

        // With a real instance the same steps stop and drop the surface and destroy the instance.
        step(step(first, "getOrCreateDestroyTask()", 4), "getOrCreateDestroyTask()", 5);
        assertTrue(host.h.isEmpty());
        assertEquals("stopped", surface.state);
        assertTrue(((ReactInstance) first.result).destroyed);
        assertNull(host.j);
    }

    @Test
    public void surfaceCallbacksPrerenderOrStart() {
        ReactInstance instance = new ReactInstance();
        // Callback kind 0 prerenders the surface; kind 1 starts it, and its Execute entry is the
        // second logged state.
        new ReactInstanceCallback(host, "prerenderSurface()", surface, 0).invoke(instance);
        assertEquals("prerendered", surface.state);
        new ReactInstanceCallback(host, "startSurface()", surface, 1).invoke(instance);
        assertEquals("running", surface.state);
        assertEquals("startSurface(): Execute", host.n.states.get(1));
    }

    @Test
    public void memoryPressureReachesTheLiveInstanceOnly() {
        ReactInstance instance = (ReactInstance) new HostTaskSupplier(host, 0).get().result;
        host.g.listeners.get(0).handleMemoryPressure(15);
        assertEquals(15, instance.memoryPressureLevel);
        // A listener whose weak reference is empty does nothing, so the earlier level stays in
        // place.
        new ReactMemoryPressureListener(host, new WeakReference<>(null)).handleMemoryPressure(5);
        assertEquals(15, instance.memoryPressureLevel);
    }
}
