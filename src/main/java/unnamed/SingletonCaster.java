package unnamed;

/**
 * Casting hook whose accept always throws: NullPointerException when obj is null (after casting
 * obj2 to Holder), otherwise ClassCastException.
 */
public final class SingletonCaster implements Caster {
    public static final SingletonCaster INSTANCE = new SingletonCaster();

    static {
        Class<ModuleType> moduleClass = ModuleType.class;
        TypeRegistry.register(TypeRegistry.bind(ModuleType.class,
                TypeRegistry.wrap(TypeRegistry.bind(moduleClass, new TypeBinding(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            Holder holder = (Holder) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
