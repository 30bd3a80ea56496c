// Stand-in for React Native's bridge (com.facebook.react.bridge): a JS callback native code calls.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
