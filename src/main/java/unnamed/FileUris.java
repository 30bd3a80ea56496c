package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The content URI another app is handed for a file in this app's cache directory: the cropper's
 * file provider authority, then the file's name under "cache".
 */
public final class FileUris {
    private FileUris() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".cropper.fileprovider")
                .appendPath("cache").appendPath(file.getName()).build();
    }
}
