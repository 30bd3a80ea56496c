// Stand-in for androidx.core's FileProvider (androidx.core.content), which Maven Central does not
// serve: content URIs for files under the app's cache and files directories, the roots an app
// configures; any other file is refused as the real provider refuses unconfigured paths.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            String[][] roots = {{"cache", context.getCacheDir().getCanonicalPath()}, {"files", context.getFilesDir().getCanonicalPath()}};
            for (String[] root : roots) {
                if (path.startsWith(root[1] + File.separator)) {
                    return new Uri.Builder().scheme("content").authority(authority).path(root[0] + path.substring(root[1].length())).build();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }
}
