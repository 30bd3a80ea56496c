package unnamed;

import java.io.File;

/** Where a download is written. */
public final class DownloadDestination {
    public final File file;

    public DownloadDestination(File file) {
        this.file = file;
    }
}
