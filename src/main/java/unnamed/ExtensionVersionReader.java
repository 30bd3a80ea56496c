package unnamed;

import android.os.ext.SdkExtensions;

/** Reads the version of an SDK extension (from API 30). */
public final class ExtensionVersionReader {
    private ExtensionVersionReader() {
    }

    public static int read(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}
