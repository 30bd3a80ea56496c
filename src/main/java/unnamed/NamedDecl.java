/*
 * Lets callers read the DeclName of any declaration that carries one.
 */
package unnamed;

public interface NamedDecl {
    DeclName getName();
}
