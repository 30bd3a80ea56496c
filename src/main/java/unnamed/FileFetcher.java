package unnamed;

import java.io.File;
import java.io.IOException;

/** Fetches a file's data through its opener. */
public final class FileFetcher implements DataFetcher {
    public final File file;
    public final FileOpener opener;

    /** kind is the fetcher variant; files have only variant 0. */
    public FileFetcher(File file, FileOpener opener, int kind) {
        this.file = file;
        this.opener = opener;
    }

    @Override
    public Object loadData() throws IOException {
        return opener.open(file);
    }
}
