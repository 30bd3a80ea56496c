package unnamed;

/** A value a lambda sets for its caller, as Kotlin compiles a captured var; starts empty. */
public final class LongHolder {
    public Object value;

    /** kind: which compiled holder; 0 starts empty. */
    public LongHolder(int kind) {
    }
}
