package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;

/**
 * Property delegate of a named preferences data store: the first read creates the store in the
 * app's files/datastore/NAME.preferences_pb and every later read returns that one store.
 */
public final class DataStoreDelegate {
    private final String name;
    private final FunctionAdapter corruptionHandler;
    private final Function1<Context, List<?>> produceMigrations;
    private final CoroutineScope scope;
    private DataStoreHandle instance;

    public DataStoreDelegate(String name, FunctionAdapter corruptionHandler, Function1 produceMigrations, CoroutineScope scope) {
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }

    public synchronized DataStoreHandle provide(KProperty<?> property, Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            File file = new File(app.getFilesDir(), "datastore/" + name + ".preferences_pb");
            instance = new DataStoreHandle(file, corruptionHandler, produceMigrations.invoke(app), scope);
        }
        return instance;
    }
}
