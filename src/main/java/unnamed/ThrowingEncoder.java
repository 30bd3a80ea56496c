package unnamed;

public final class ThrowingEncoder implements TypeTransformer {
    public static final ThrowingEncoder instance = new ThrowingEncoder();

    static {
        TypeRegistry.register(TypeAdapterFactory.forType(ModuleType.class, new IdFactory(1)));
    }

    @Override
    public final void transform(Object value, Object context) {
        if (value == null) {
            // The cast still checks the context's type before failing.
            Holder holder = (Holder) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
