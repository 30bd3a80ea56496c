/*
 * Hands out its file once: the first takeFile returns it, and every later call returns null.
 */
package unnamed;

import java.io.File;

public final class SingleUseFileSource extends FileSource {
    public boolean taken;

    public SingleUseFileSource(File file) {
        super(file);
    }

    @Override
    public final File takeFile() {
        if (this.taken) {
            return null;
        }
        this.taken = true;
        return this.file;
    }
}
