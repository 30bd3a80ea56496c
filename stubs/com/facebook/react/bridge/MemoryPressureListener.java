// Stand-in for React Native's bridge (com.facebook.react.bridge), a JS engine host this project
// does not ship: told when the system asks the app to trim memory.
package com.facebook.react.bridge;

public interface MemoryPressureListener {
    void handleMemoryPressure(int level);
}
