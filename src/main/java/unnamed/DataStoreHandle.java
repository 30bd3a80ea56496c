package unnamed;

import java.io.File;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * A preferences data store: its file, the handler that replaces corrupt contents, the migrations
 * to run before the first read, and the scope its work runs in.
 */
public final class DataStoreHandle {
    public final File file;
    public final CorruptionHandler corruptionHandler;
    public final List<?> migrations;
    public final CoroutineScope scope;

    public DataStoreHandle(File file, CorruptionHandler corruptionHandler, List<?> migrations, CoroutineScope scope) {
        this.file = file;
        this.corruptionHandler = corruptionHandler;
        this.migrations = migrations;
        this.scope = scope;
    }
}
