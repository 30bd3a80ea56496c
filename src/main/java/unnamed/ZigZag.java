/*
 * Decodes zigzag-encoded ints back to signed values.
 */
package unnamed;

public abstract class ZigZag {
    public static int decode(int i) {
        // Example: 3 gives -(1) ^ 1 = -2.
        return -(i & 1) ^ (i >>> 1);
    }
}
