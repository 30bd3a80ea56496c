/*
 * Callback contract notified with the File that was added, changed or removed.
 */
package unnamed;

import java.io.File;

public interface FileListener {
    void onFileAdded(File file);

    void onFileChanged(File file);

    void onFileRemoved(File file);
}
