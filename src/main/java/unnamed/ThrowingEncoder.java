/*
 * Caster whose accept always throws: a ClassCastException for non-null values, and a
 * NullPointerException from throw null for null values.
 */
package unnamed;

public final class ThrowingEncoder implements Caster {
    public static final ThrowingEncoder instance = new ThrowingEncoder();

    static {
        TypeRegistry.register(TypeRegistry.bind(ModuleType.class, new TypeBinding(1)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            // The cast still checks the context's type before failing.
            Holder holder = (Holder) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
