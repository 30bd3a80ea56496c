/*
 * Robolectric tests for DataStoreManager. The first checks that a named store is backed by
 * datastore/<name>.preferences_pb under the files directory, migrates from the same-named private
 * SharedPreferences, and records its delegated property as dataStore. The second checks that
 * runInScope does not return until a suspended block is resumed from another thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreManagerTest {
    @Test
    public void storeIsNamedFileWithSharedPreferencesMigration() {
        Application app = RuntimeEnvironment.getApplication();
        DataStoreManager manager = new DataStoreManager(app, "settings");
        // For the name "settings" the path is filesDir/datastore/settings.preferences_pb.
        assertEquals(new File(app.getFilesDir(), "datastore/settings.preferences_pb"), manager.dataStore.file);
        assertEquals(List.of(app.getSharedPreferences("settings", Context.MODE_PRIVATE)), manager.dataStore.migrations);
        assertEquals("dataStore", DataStoreManager.delegatedProperties[0].getName());
    }

    @Test
    public void runInScopeBlocksUntilTheSuspendedBlockResumes() {
        DataStoreManager manager = new DataStoreManager(RuntimeEnvironment.getApplication(), "scope");
        AtomicBoolean finished = new AtomicBoolean();
        // The block intercepts its continuation, returns the suspension marker, and resumes from a
        // new thread only after setting finished; if runInScope returned at the suspension,
        // finished could still be false at the assertion.
        Function1<Continuation<Object>, Object> block = continuation -> {
            Continuation<Object> resume = IntrinsicsKt.intercepted(continuation);
            new Thread(() -> {
                finished.set(true);
                resume.resumeWith(Unit.INSTANCE);
            }).start();
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        };
        manager.runInScope(block);
        assertTrue(finished.get());
    }
}
