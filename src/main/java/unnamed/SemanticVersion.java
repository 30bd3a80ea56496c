/*
 * Holds versions given as number arrays and compares them on major and minor only. Before
 * comparing, satisfies raises the other version to a floor: MIN_SUPPORTED when lenient, otherwise
 * NEXT_VERSION.
 */
package unnamed;

import java.util.Arrays;

public final class SemanticVersion extends NumberedVersion {
    public static final SemanticVersion MIN_SUPPORTED = new SemanticVersion(new int[]{2, 2, 0}, false);
    public static final SemanticVersion NEXT_VERSION;
    public final boolean lenient;

    /**
     * Copies numbers, so later writes to the caller's array don't change this version.
     */
    public SemanticVersion(int[] numbers, boolean lenient) {
        super(Arrays.copyOf(numbers, numbers.length));
        this.lenient = lenient;
    }

    /**
     * Example: a strict 2.1 checked against 2.0 is compared with 2.3 instead and returns true,
     * while 3.0 against 2.5 returns false. Version 1.0 and any major-0 version always return
     * false.
     */
    public final boolean satisfies(SemanticVersion other) {
        NumberedVersion limit = this.lenient ? MIN_SUPPORTED : NEXT_VERSION;
        if (limit.major > other.major || (limit.major >= other.major && limit.minor > other.minor)) {
            other = (SemanticVersion) limit;
        }
        int major = this.major;
        if ((major != 1 || this.minor != 0) && major != 0) {
            int otherMajor = other.major;
            if (major <= otherMajor && (major < otherMajor || this.minor <= other.minor)) {
                return true;
            }
        }
        return false;
    }

    static {
        // This block runs after MIN_SUPPORTED is set because it follows that field, giving
        // NEXT_VERSION the value 2.3.0. Only 1.9 would roll over to 2.0.0.
        SemanticVersion next;
        SemanticVersion base = MIN_SUPPORTED;
        int minor = base.minor;
        int major = base.major;
        if (major == 1 && minor == 9) {
            next = new SemanticVersion(new int[]{2, 0, 0}, false);
        } else {
            next = new SemanticVersion(new int[]{major, minor + 1, 0}, false);
        }
        NEXT_VERSION = next;
        new SemanticVersion(new int[0], false);
    }
}
