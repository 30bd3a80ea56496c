// Stand-in for React Native's timers module (com.facebook.react.modules.core): the JS side that
// runs the timer and idle callbacks.
package com.facebook.react.modules.core;

public interface JavaScriptTimerExecutor {
    void callIdleCallbacks(double frameTime);
}
