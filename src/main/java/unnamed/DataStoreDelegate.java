package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;

/**
 * Property delegate of a named preferences data store in the app's files/datastore/NAME.preferences_pb.
 * DataStoreManager makes one for each manager and reads it once, in its constructor.
 */
public final class DataStoreDelegate {
    private final String name;
    private final CorruptionHandler corruptionHandler;
    private final Function1<Context, List<?>> produceMigrations;
    private final CoroutineScope scope;

    public DataStoreDelegate(String name, CorruptionHandler corruptionHandler, Function1 produceMigrations, CoroutineScope scope) {
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }

    public DataStoreHandle provide(KProperty<?> property, Context context) {
        Context app = context.getApplicationContext();
        File file = new File(app.getFilesDir(), "datastore/" + name + ".preferences_pb");
        return new DataStoreHandle(file, corruptionHandler, produceMigrations.invoke(app), scope);
    }
}
