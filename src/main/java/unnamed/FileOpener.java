package unnamed;

import java.io.File;
import java.io.IOException;

/** Opens a file as the data a decoder reads. */
public interface FileOpener {
    Object open(File file) throws IOException;
}
