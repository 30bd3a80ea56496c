// Stand-in for React Native's bridge (com.facebook.react.bridge): the kinds of a JS value.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
