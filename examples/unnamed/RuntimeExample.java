/*
 * Calls language-runtime fragments directly and prints what they return. The fragments are a
 * channel factory over several capacities, version comparison, an override applicability check,
 * three casters, a message default instance and a data store. The data store's runInScope is
 * driven by a hand-written suspending block.
 */
package unnamed;

import android.app.Application;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language-runtime fragments called as their libraries call them. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeExample {
    @Test
    public void run() {
        // The cases are two negative values, zero, Integer.MAX_VALUE and an ordinary 8. The
        // printed class name and capacity show what the factory chose for each.
        for (int capacity : new int[] {-2, -1, 0, Integer.MAX_VALUE, 8}) {
            RendezvousChannel channel = ChannelFactory.create(capacity, null, null, 6);
            System.out.println("Channel(" + capacity + "): " + channel.getClass().getSimpleName() + " capacity " + channel.capacity);
        }
        // Only IllegalArgumentException is caught, so any other failure from this combination ends
        // the test.
        try {
            ChannelFactory.create(-1, BufferOverflow.DROP_LATEST, null, 4);
        } catch (IllegalArgumentException e) {
            System.out.println("Channel(-1, DROP_LATEST): " + e.getMessage());
        }

        System.out.println("SemanticVersion 2.3 satisfies 2.0: " + new SemanticVersion(new int[] {2, 3, 0}, false)
                .satisfies(new SemanticVersion(new int[] {2, 0, 0}, false)));
        System.out.println("SemanticVersion 2.4 satisfies 2.0: " + new SemanticVersion(new int[] {2, 4, 0}, false)
                .satisfies(new SemanticVersion(new int[] {2, 0, 0}, false)));

        ClassDecl collection = new ClassDecl("MutableCollection", true);
        FunctionDecl remove = new FunctionDecl(collection, "remove", List.of("Ljava/lang/Object;"), "Z");
        JavaClassDecl javaList = new JavaClassDecl("JavaList", collection);
        // The JVM descriptors compare a Java remove taking I (int) with a collection remove taking
        // Ljava/lang/Object;, both returning Z (boolean).
        System.out.println("JavaList.remove(int) over MutableCollection.remove(E): " + new ApplicabilityChecker()
                .checkApplicability(remove, new FunctionDecl(javaList, "remove", List.of("I"), "Z"), javaList) + " (2 incompatible)");

        for (Caster caster : List.of(SingletonCaster.INSTANCE, ObjectConsumer.INSTANCE, ReflectionHelper.INSTANCE)) {
            try {
                // Each caster gets a String and a null second argument. A ClassCastException is
                // caught and named; any other exception ends the test.
                caster.accept("value", null);
            } catch (ClassCastException e) {
                System.out.println(caster.getClass().getSimpleName() + ".accept: ClassCastException");
            }
        }
        System.out.println("registered bindings: " + TypeRegistry.registered());

        ConfigMessage config = ProtoMessage.getDefaultInstance(ConfigMessage.class);
        System.out.println("ConfigMessage default registered: " + (config.dynamicMethod(6, null) == config)
                + ", new builder: " + config.dynamicMethod(5, null).getClass().getSimpleName());

        Application app = RuntimeEnvironment.getApplication();
        DataStoreManager store = new DataStoreManager(app, "settings");
        System.out.println("data store file: " + store.dataStore.file.getName() + ", migrations: " + store.dataStore.migrations.size());
        // The block follows the suspend-function convention. It captures the intercepted
        // continuation, resumes it from a new thread and returns COROUTINE_SUSPENDED, so the
        // result has to come from the resume and not from the return value.
        Function1<Continuation<Object>, Object> block = continuation -> {
            Continuation<Object> resume = IntrinsicsKt.intercepted(continuation);
            new Thread(() -> resume.resumeWith(Unit.INSTANCE)).start();
            System.out.println("block suspended on " + Thread.currentThread().getName());
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        };
        store.runInScope(block);
        System.out.println("runInScope returned after the block resumed");
    }
}
