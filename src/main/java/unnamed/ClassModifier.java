/*
 * Four modifier constants that share one static ModifierCache instance.
 */
package unnamed;

public enum ClassModifier {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT;

    public static final ModifierCache CACHE = new ModifierCache(16);
}
