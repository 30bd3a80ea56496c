/*
 * Wraps one Nullability value, and its equality, hash and text all follow that single value.
 */
package unnamed;

/** The nullability a default qualifier gives the types it applies to. */
public final class NullabilityStatus {
    public final Nullability qualifier;

    public NullabilityStatus(Nullability qualifier) {
        this.qualifier = qualifier;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another NullabilityStatus holding the same constant; enum constants are
        // singletons, so == compares them correctly.
        return other instanceof NullabilityStatus && ((NullabilityStatus) other).qualifier == qualifier;
    }

    @Override
    public int hashCode() {
        return qualifier.hashCode();
    }

    @Override
    public String toString() {
        return "NullabilityStatus(qualifier=" + qualifier + ")";
    }
}
