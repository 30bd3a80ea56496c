package unnamed;

/** One step of a data class's hashCode: folds an int field into the running hash. */
public final class HashUtil {
    private HashUtil() {
    }

    public static int mix(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
