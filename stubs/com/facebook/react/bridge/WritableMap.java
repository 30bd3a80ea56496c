// Stand-in for React Native's bridge (com.facebook.react.bridge): a JS object built in Java.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putDouble(String key, double value);

    void putString(String key, String value);
}
