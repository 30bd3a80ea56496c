package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Records the type bindings that the casters' static blocks build, in the order they register. */
public final class TypeRegistry {
    private static final List<TypeBinding> registered = new ArrayList<>();

    private TypeRegistry() {
    }

    public static synchronized void register(TypeBinding binding) {
        registered.add(binding);
    }

    public static synchronized List<TypeBinding> registered() {
        return new ArrayList<>(registered);
    }

    public static TypeBinding bind(Class<?> type, TypeBinding inner) {
        return new TypeBinding(type, 0, inner);
    }

    public static TypeBinding wrap(TypeBinding inner, int index) {
        return new TypeBinding(null, index, inner);
    }
}
