/*
 * Stands in for a JS-side promise: each resolve or reject stores its payload and adds one to a
 * counter that settled() and the tests read, so a promise settled twice shows up as a count of 2.
 */
package unnamed;

import expo.modules.kotlin.Promise;

/** A promise as the JS side holds it: what settled it, and how many times. */
public final class RecordingPromise implements Promise {
    public volatile Object value;
    public volatile String code;
    public volatile String message;
    /**
     * Volatile so a thread polling settled() sees writes made inside the synchronized resolve and
     * reject.
     */
    public volatile int settlements;

    @Override
    public synchronized void resolve(Object value) {
        this.value = value;
        settlements++;
    }

    @Override
    public synchronized void reject(String code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        settlements++;
    }

    public boolean settled() {
        return settlements > 0;
    }

    @Override
    public String toString() {
        return code != null ? "rejected " + code + ": " + message : "resolved " + value;
    }
}
