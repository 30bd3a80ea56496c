// Stand-in for Expo's module host (expo.modules.kotlin.jni): a JS function handed to native code,
// here any Java consumer.
package expo.modules.kotlin.jni;

import java.util.function.Consumer;

public final class JavaCallback {
    private final Consumer<Object> function;

    public JavaCallback(Consumer<Object> function) {
        this.function = function;
    }

    /** Calls the JS function with one argument. */
    public void f(Object argument) {
        function.accept(argument);
    }
}
