package unnamed;

/**
 * A nested type binding: a leaf numbered 1, a type bound around an inner binding, or an inner
 * binding at a numbered level.
 */
public final class TypeBinding {
    public final Class<?> type;
    public final int index;
    public final TypeBinding inner;

    public TypeBinding(int index) {
        this(null, index, null);
    }

    TypeBinding(Class<?> type, int index, TypeBinding inner) {
        this.type = type;
        this.index = index;
        this.inner = inner;
    }

    /** As ModuleType<2:ModuleType<1>>. */
    @Override
    public String toString() {
        if (type != null) {
            return type.getSimpleName() + "<" + inner + ">";
        }
        return inner == null ? String.valueOf(index) : index + ":" + inner;
    }
}
