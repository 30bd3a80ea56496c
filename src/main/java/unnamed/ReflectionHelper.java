package unnamed;

public final class ReflectionHelper implements Caster {
    @Override
    public final void accept(Object value, Object holder) {
        // null fails with a NullPointerException, anything else with a ClassCastException
        if (value == null) {
            // The cast runs first, so a holder of the wrong type fails with ClassCastException.
            Holder typedHolder = (Holder) holder;
            // In Java, throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }

    public static final ReflectionHelper INSTANCE = new ReflectionHelper();

    static {
        // Registrations nest from the inside out: the innermost, with TypeBinding(1), is wrapped
        // by indices 2, 3 and 4 in turn before register runs.
        TypeRegistry.register(
                TypeRegistry.bind(
                        TypeDescriptor.class,
                        TypeRegistry.wrap(
                                TypeRegistry.bind(
                                        TypeDescriptor.class,
                                        TypeRegistry.wrap(
                                                TypeRegistry.bind(
                                                        TypeDescriptor.class,
                                                        TypeRegistry.wrap(
                                                                TypeRegistry.bind(
                                                                        TypeDescriptor.class,
                                                                        new TypeBinding(1)),
                                                                0x2)),
                                                0x3)),
                                0x4))
        );
    }
}
