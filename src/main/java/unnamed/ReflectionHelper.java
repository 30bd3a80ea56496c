package unnamed;

public final class ReflectionHelper implements Caster {
    @Override
    public final void checkCast(Object obj, Object target) {
        // null fails with a NullPointerException, anything else with a ClassCastException
        if (obj == null) {
            // The cast runs first, so a target of the wrong type fails with ClassCastException.
            CasterContext context = (CasterContext) target;
            // In Java, throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }

    public static final ReflectionHelper INSTANCE = new ReflectionHelper();

    static {
        // Registrations nest from the inside out: the innermost, with ArgsFactory(1), is wrapped
        // by indices 2, 3 and 4 in turn before complete runs.
        TypeRegistry.complete(
                TypeRegistry.register(
                        TypeDescriptor.class,
                        TypeRegistry.withIndex(
                                TypeRegistry.register(
                                        TypeDescriptor.class,
                                        TypeRegistry.withIndex(
                                                TypeRegistry.register(
                                                        TypeDescriptor.class,
                                                        TypeRegistry.withIndex(
                                                                TypeRegistry.register(
                                                                        TypeDescriptor.class,
                                                                        new ArgsFactory(1)),
                                                                0x2)),
                                                0x3)),
                                0x4))
        );
    }
}
