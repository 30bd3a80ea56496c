/*
 * Singleton Caster whose static initializer registers a nested TypeRegistry binding for
 * RegisteredType once, when the class is first initialized.
 */
package unnamed;

public final class TypeRegistrar implements Caster {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    static {
        Class<RegisteredType> innerType = RegisteredType.class;
        Class<RegisteredType> middleType = RegisteredType.class;
        // Registers RegisteredType bound three levels deep: TypeBinding(1) at the core, wrapped
        // with 2, then 3.
        TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.wrap(TypeRegistry.bind(middleType, TypeRegistry.wrap(TypeRegistry.bind(innerType, new TypeBinding(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object registry, Object binding) {
        // accept never completes normally: a null registry casts binding to Holder and then throws
        // NullPointerException, while any other registry throws ClassCastException.
        if (registry == null) {
            Holder target = (Holder) binding;
            throw null;
        }
        throw new ClassCastException();
    }
}
