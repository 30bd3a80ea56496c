package unnamed;

/**
 * accept never returns normally. A null first argument throws NullPointerException, and anything
 * else throws ClassCastException.
 */
public final class FailingHandler implements Caster {
    public static final FailingHandler INSTANCE = new FailingHandler();

    static {
        // Registration runs once, when the class is initialised.
        TypeRegistry.register(TypeRegistry.bind(ModuleType.class, new TypeBinding(1)));
    }

    public FailingHandler() {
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
