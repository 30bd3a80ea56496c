package unnamed;

/** Receives the arguments of an annotation as it is read. */
public interface ArgumentVisitor {
    void forwardWith(VisitContext context, DeclName name);

    void forwardTo(AnnotationNode annotation);
}
