// Stand-in for React Native's bridge (com.facebook.react.bridge): makes the maps handed to JS.
package com.facebook.react.bridge;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
