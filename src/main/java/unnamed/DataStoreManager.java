package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class DataStoreManager {
    public final ThreadLocal threadLocal;
    public final String storeName;
    public final DataStoreHandle dataStore;

    public DataStoreManager(Context context, String storeName) {
        this.storeName = storeName;
        threadLocal = new ThreadLocal();
        // storeName and threadLocal are assigned before this, so the callbacks built here that
        // receive this already see them set.
        dataStore = (DataStoreHandle) new DataStoreDelegate(
                storeName,
                new FunctionAdapter(new DataStoreManagerCallback(this, 0), 23),
                new DataStoreManagerCallback(this, 1),
                Scopes.create(DefaultDispatcher.instance.plus(Jobs.create()))
        ).provide(delegatedProperties[0], context);
    }

    public final void runInScope(Function1 function1) {
        Coroutines.execute(BaseContext.instance, new CoroutineBlock(this, function1, null, 18));
    }

    static {
        // This is set in the static initializer, so delegatedProperties[0] exists before any
        // constructor passes it to provide.
        delegatedProperties = new DelegatedProperty[]{ReflectionSupport.factory.property(
                new PropertyRef(CallableRef.NO_RECEIVER, DataStoreManager.class, "dataStore",
                        "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                        0)
        )};
    }

    public static final DelegatedProperty[] delegatedProperties;
}
