package unnamed;

/**
 * Loading this class registers an adapter for SerializedType with TypeRegistry once, in the static
 * initializer.
 */
public final class ValueSerializerStub implements Caster {
    public static final ValueSerializerStub INSTANCE = new ValueSerializerStub();

    static {
        TypeRegistry.register(TypeRegistry.bind(SerializedType.class, TypeRegistry.wrap(TypeRegistry.bind(SerializedType.class, new TypeBinding(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object holder) {
        // Only a null value is accepted here; anything else is rejected as a cast failure
        if (value == null) {
            Holder typedHolder = (Holder) holder;
            throw null;
        }
        throw new ClassCastException();
    }
}
