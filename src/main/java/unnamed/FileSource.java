package unnamed;

import java.io.File;

/** Hands out a file to the reader that asks; takeFile returns null when there is none to give. */
public abstract class FileSource {
    public final File file;

    protected FileSource(File file) {
        this.file = file;
    }

    public abstract File takeFile();
}
