// Stand-in for React Native's bridge (com.facebook.react.bridge): a map held in Java alone,
// what Arguments.createMap() hands out.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JavaOnlyMap implements WritableMap {
    /**
     * This stub keeps keys in insertion order, so toString lists them as put; React Native's
     * JavaOnlyMap uses a HashMap, with no set order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) values.get(name)).intValue();
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
