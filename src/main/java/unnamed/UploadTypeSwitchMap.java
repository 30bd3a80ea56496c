/*
 * Maps each UploadType ordinal to a case number for switch statements: MULTIPART to 1,
 * BINARY_CONTENT to 2, and any other constant to 0.
 */
package unnamed;

import expo.modules.filesystem.UploadType;

public abstract class UploadTypeSwitchMap {
    public static final int[] $SwitchMap$expo$modules$filesystem$UploadType;

    static {
        // The array is sized from the enum at runtime, so every ordinal is in range.
        int[] ordinals = new int[UploadType.values().length];
        // Constants missing at runtime are skipped.
        try {
            ordinals[UploadType.MULTIPART.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[UploadType.BINARY_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$expo$modules$filesystem$UploadType = ordinals;
    }
}
