// Stand-in for React Native's bridge (com.facebook.react.bridge): the promise a bridge method
// settles.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
