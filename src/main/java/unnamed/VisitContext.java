package unnamed;

/** Where an annotation argument being visited comes from. */
public interface VisitContext {
}
