// Stand-in for React Native's bridge (com.facebook.react.bridge): a JS object read from Java.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    double getDouble(String name);

    int getInt(String name);
}
