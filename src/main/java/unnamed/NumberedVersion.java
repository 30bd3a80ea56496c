package unnamed;

/** A version as numbers: major and minor are the first two, -1 when missing. */
public abstract class NumberedVersion {
    public final int major;
    public final int minor;

    protected NumberedVersion(int[] numbers) {
        this.major = numbers.length > 0 ? numbers[0] : -1;
        this.minor = numbers.length > 1 ? numbers[1] : -1;
    }
}
