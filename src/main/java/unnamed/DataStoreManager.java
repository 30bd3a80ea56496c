/*
 * Owns a named data store that the constructor builds through a delegate. The delegate gets a
 * corruption handler and a second callback, both bound to this manager, and a scope on the IO
 * dispatcher. runInScope hands a block, wrapped together with this manager, to Coroutines.execute.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class DataStoreManager {
    public final ThreadLocal threadLocal;
    public final String storeName;
    public final DataStoreHandle dataStore;

    public DataStoreManager(Context context, String storeName) {
        this.storeName = storeName;
        threadLocal = new ThreadLocal();
        // The static initializer fills delegatedProperties before any constructor can run, so
        // index 0 is set here. Under a SupervisorJob, one failed child coroutine does not cancel
        // the scope's other children.
        dataStore = new DataStoreDelegate(
                storeName,
                new CorruptionHandler(new DataStoreManagerCallback(this, 0), 23),
                new DataStoreManagerCallback(this, 1),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)))
        ).provide(delegatedProperties[0], context);
    }

    /**
     * The CoroutineBlock carries this manager and the given function, and EmptyCoroutineContext
     * adds no dispatcher or job of its own.
     */
    public final void runInScope(Function1 function1) {
        Coroutines.execute(EmptyCoroutineContext.INSTANCE, new CoroutineBlock(this, function1, null, 18));
    }

    static {
        delegatedProperties = new KProperty1[]{Reflection.property1(
                new PropertyReference1Impl(CallableReference.NO_RECEIVER, DataStoreManager.class, "dataStore",
                        "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                        0)
        )};
    }

    public static final KProperty1[] delegatedProperties;
}
