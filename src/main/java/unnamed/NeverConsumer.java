package unnamed;

public final class NeverConsumer implements PairConsumer {
    public static final NeverConsumer INSTANCE = new NeverConsumer();

    static {
        Class<RegisteredType> innerType = RegisteredType.class;
        Class<RegisteredType> middleType = RegisteredType.class;
        TypeRegistry.register(TypeRegistry.describe(RegisteredType.class, TypeRegistry.withIndex(TypeRegistry.describe(middleType, TypeRegistry.withIndex(TypeRegistry.describe(innerType, new TypeTag(1)), 2)), 3)));
    }

    /**
     * Never completes: null value throws NullPointerException, anything else ClassCastException.
     */
    @Override
    public final void accept(Object value, Object target) {
        if (value == null) {
            ConsumerContext consumerContext = (ConsumerContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
