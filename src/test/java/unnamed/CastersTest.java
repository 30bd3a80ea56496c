/*
 * Checks eight `Caster` singletons. Initializing their classes must register a fixed set of type
 * bindings, eight in all, with the exact duplicates counted, and each `accept` must throw rather
 * than return.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CastersTest {
    private static final List<Caster> CASTERS = Arrays.asList(ThrowingEncoder.instance, FailingHandler.INSTANCE,
            SingletonCaster.INSTANCE, ObjectConsumer.INSTANCE, ValueSerializerStub.INSTANCE, TypeRegistrar.INSTANCE,
            ReflectionHelper.INSTANCE, NeverConsumer.INSTANCE);

    @Test
    public void loadingEachCasterRegistersItsBindingsOnce() throws Exception {
        // `Class.forName` initializes each class, which is already done if the list's field access
        // did it, so registrations cannot be repeated by this loop.
        for (Caster caster : CASTERS) {
            Class.forName(caster.getClass().getName());
        }
        List<String> registered = new ArrayList<>();
        for (TypeBinding binding : TypeRegistry.registered()) {
            registered.add(binding.toString());
        }
        // The six expected counts add up to 2+1+1+1+2+1 = 8, which matches the total check, so no
        // other binding may be registered.
        assertEquals(2, Collections.frequency(registered, "ModuleType<1>"));
        assertEquals(1, Collections.frequency(registered, "ModuleType<2:ModuleType<1>>"));
        assertEquals(1, Collections.frequency(registered, "TypedElement<3:TypedElement<2:TypedElement<1>>>"));
        assertEquals(1, Collections.frequency(registered, "SerializedType<2:SerializedType<1>>"));
        assertEquals(2, Collections.frequency(registered, "RegisteredType<3:RegisteredType<2:RegisteredType<1>>>"));
        assertEquals(1, Collections.frequency(registered,
                "TypeDescriptor<4:TypeDescriptor<3:TypeDescriptor<2:TypeDescriptor<1>>>>"));
        assertEquals(8, registered.size());
    }

    @Test
    public void acceptNeverReturns() {
        Holder holder = new Holder() {
        };
        for (Caster caster : CASTERS) {
            String name = caster.getClass().getSimpleName();
            // A null holder gives a null-pointer error, a wrong holder type fails its cast, and a
            // non-null value fails its cast too.
            assertThrows(name, NullPointerException.class, () -> caster.accept(null, holder));
            assertThrows(name, ClassCastException.class, () -> caster.accept(null, "not a holder"));
            assertThrows(name, ClassCastException.class, () -> caster.accept("value", holder));
        }
    }
}
