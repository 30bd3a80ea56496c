// Stand-in for React Native's ReactInstance (com.facebook.react.runtime), the JS engine host this
// project does not ship: it keeps only the state of its surfaces and of its own life.
package com.facebook.react.runtime;

import unnamed.ReactSurfaceHandle;

public final class ReactInstance {
    public boolean destroyed;
    /** The last memory-pressure level handed in, -1 before any. */
    public int memoryPressureLevel = -1;

    /** destroy() */
    public void c() {
        destroyed = true;
    }

    /** startSurface(surface) */
    public void g(ReactSurfaceHandle surface) {
        surface.state = "running";
    }

    /** prerenderSurface(surface) */
    public void h(ReactSurfaceHandle surface) {
        surface.state = "prerendered";
    }

    public void handleMemoryPressure(int level) {
        memoryPressureLevel = level;
    }
}
