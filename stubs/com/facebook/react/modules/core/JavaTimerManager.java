// Stand-in for React Native's JavaTimerManager (com.facebook.react.modules.core): the state an
// idle-callback runnable reads, under the names it uses.
package com.facebook.react.modules.core;

public final class JavaTimerManager {
    /** The JS side. */
    public final JavaScriptTimerExecutor b;
    /** Guards o. */
    public final Object f = new Object();
    /** The idle callback now queued, if any. */
    public Runnable l;
    /** Whether JS asked for idle events. */
    public boolean o;

    public JavaTimerManager(JavaScriptTimerExecutor executor) {
        b = executor;
    }
}
