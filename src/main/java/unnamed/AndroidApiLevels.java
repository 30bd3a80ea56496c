/*
 * Holds EXTENSION_LEVEL, which is always 0; on API level 30 and above, class initialization also
 * queries ExtensionVersionReader for levels 30, 31, 33 and 1000000.
 */
package unnamed;

import android.os.Build;

public abstract class AndroidApiLevels {
    /**
     * Assigned 0 in the static block and never changed afterwards.
     */
    public static final int EXTENSION_LEVEL;

    static {
        EXTENSION_LEVEL = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        // Return values are not used.
        if (sdkInt >= 30) {
            ExtensionVersionReader.read(30);
        }
        if (sdkInt >= 30) {
            ExtensionVersionReader.read(31);
        }
        if (sdkInt >= 30) {
            ExtensionVersionReader.read(33);
        }
        if (sdkInt >= 30) {
            ExtensionVersionReader.read(1000000);
        }
    }
}
