// Stand-in for React Native's ReactHostImpl (com.facebook.react.runtime), the host of the JS
// engine, which this project does not ship: the fields and methods its reload and destroy steps,
// surface callbacks and memory-pressure listener use, under the names they use.
package com.facebook.react.runtime;

import android.util.Log;

import com.facebook.react.bridge.MemoryPressureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import unnamed.Action;
import unnamed.ContextRef;
import unnamed.ReactSurfaceHandle;
import unnamed.StateTracker;
import unnamed.Task;

public final class ReactHostImpl {
    /** Counts the hosts made. */
    public static final AtomicInteger y = new AtomicInteger();

    /** The background executor. */
    public final Executor d;
    /** The memory-pressure router. */
    public final MemoryPressureRouter g = new MemoryPressureRouter();
    /** The attached surfaces; lock on the list itself. */
    public final List<ReactSurfaceHandle> h = new ArrayList<>();
    /** The create-instance task ref. */
    public final TaskRef i = new TaskRef();
    /** The current instance. */
    public ReactInstance j;
    /** The React context ref. */
    public final ContextRef k = new ContextRef();
    public final StateTracker n = new StateTracker();
    /** The listener registered with g for the current instance. */
    public MemoryPressureListener p;
    /** Actions run before the React context is destroyed. */
    public final List<Action> s = new CopyOnWriteArrayList<>();
    /** The start task. */
    public Task v;
    /** The destroy task. */
    public Task x;

    public ReactHostImpl(Executor background) {
        d = background;
        y.incrementAndGet();
    }

    /** raiseSoftException(method, message, error): logged, not thrown. */
    public void h(String method, String message, Throwable error) {
        n.log(method, message);
        Log.w("ReactHost", method + ": " + message, error);
    }

    /** stopAttachedSurfaces(method, instance) */
    public void j(String method, ReactInstance instance) {
        n.log(method, "Stopping all React Native surfaces");
        synchronized (h) {
            for (ReactSurfaceHandle surface : h) {
                surface.state = "stopped";
            }
        }
    }

    public static final class MemoryPressureRouter {
        public final List<MemoryPressureListener> listeners = new CopyOnWriteArrayList<>();
    }

    /** Holds one task, made on first demand. */
    public static final class TaskRef {
        private Object value;

        public synchronized Object getOrCreate(Supplier<?> factory) {
            if (value == null) {
                value = factory.get();
            }
            return value;
        }
    }
}
