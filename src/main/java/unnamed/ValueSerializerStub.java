package unnamed;

/**
 * Loading this class registers an adapter for SerializedType with TypeRegistry once, in the static
 * initializer.
 */
public final class ValueSerializerStub implements Caster {
    public static final ValueSerializerStub INSTANCE = new ValueSerializerStub();

    static {
        Class<SerializedType> type = SerializedType.class;
        TypeRegistry.register(TypeAdapterFactory.create(SerializedType.class, TypeRegistry.wrap(TypeAdapterFactory.create(type, new TypeOptionsFactory(1)), 2)));
    }

    @Override
    public final void consume(Object obj, Object obj2) {
        // Only a null value is accepted here; anything else is rejected as a cast failure
        if (obj == null) {
            ValueSink sink = (ValueSink) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
