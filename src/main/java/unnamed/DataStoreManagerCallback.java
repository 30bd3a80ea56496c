package unnamed;

import android.content.Context;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

/**
 * DataStoreManager's two callbacks: kind 0 gives empty contents for a corrupt store; kind 1 gives
 * the migrations, the app's old shared preferences of the store's name.
 */
public final class DataStoreManagerCallback implements Function1<Object, Object> {
    public final DataStoreManager manager;
    public final int kind;

    public DataStoreManagerCallback(DataStoreManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        if (kind == 0) {
            return Collections.emptyMap();
        }
        return Collections.singletonList(((Context) argument).getSharedPreferences(manager.storeName, Context.MODE_PRIVATE));
    }
}
