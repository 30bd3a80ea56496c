package unnamed;

/** The value node a native animation moves. */
public final class AnimatedValue {
    public double value;

    public AnimatedValue(double value) {
        this.value = value;
    }
}
