/*
 * Singleton Caster whose accept never returns normally: a null value leads to a
 * NullPointerException through throw null, and any other value to a ClassCastException. Loading
 * the class registers RegisteredType, bound three levels deep, with TypeRegistry.
 */
package unnamed;

public final class NeverConsumer implements Caster {
    public static final NeverConsumer INSTANCE = new NeverConsumer();

    static {
        Class<RegisteredType> innerType = RegisteredType.class;
        Class<RegisteredType> middleType = RegisteredType.class;
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.wrap(TypeRegistry.bind(middleType, TypeRegistry.wrap(TypeRegistry.bind(innerType, new TypeBinding(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object target) {
        if (value == null) {
            Holder consumerContext = (Holder) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
