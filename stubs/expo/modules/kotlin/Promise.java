// Stand-in for Expo's module host (expo.modules.kotlin), which this project does not ship: the
// promise a JS call waits on.
package expo.modules.kotlin;

public interface Promise {
    void resolve(Object value);

    /** Settles the JS call with an error: its code, message and cause. */
    void reject(String code, String message, Throwable cause);
}
