/*
 * Fills an array indexed by ReadableType ordinal when the class loads: 1 for String, 2 for Map and
 * 0 for every other constant. Each try skips a constant that is absent at runtime.
 */
package unnamed;

import com.facebook.react.bridge.ReadableType;

// Switch table mapping ReadableType constants to case numbers.
public abstract class ReadableTypeMap {
    public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

    static {
        int[] cases = new int[ReadableType.values().length];
        try {
            cases[ReadableType.String.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ReadableType.Map.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$facebook$react$bridge$ReadableType = cases;
    }
}
