package unnamed;

/**
 * Casting hook whose accept always throws: NullPointerException when value is null (after casting
 * holder to Holder), otherwise ClassCastException.
 */
public final class SingletonCaster implements Caster {
    public static final SingletonCaster INSTANCE = new SingletonCaster();

    static {
        TypeRegistry.register(TypeRegistry.bind(ModuleType.class,
                TypeRegistry.wrap(TypeRegistry.bind(ModuleType.class, new TypeBinding(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object holder) {
        if (value == null) {
            Holder typedHolder = (Holder) holder;
            throw null;
        }
        throw new ClassCastException();
    }
}
