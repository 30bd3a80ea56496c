package unnamed;

/** The name of a declaration or an annotation argument. */
public record DeclName(String identifier) {
}
