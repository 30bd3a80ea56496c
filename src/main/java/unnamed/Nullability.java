/*
 * The two nullability states a default qualifier can give.
 */
package unnamed;

public enum Nullability {
    NULLABLE,
    NOT_NULL
}
