package unnamed;

/** A source that visits stand in for: it carries the annotation they are about. */
public final class DelegateSource implements VisitContext {
    private final AnnotationNode annotation;

    public DelegateSource(AnnotationNode annotation) {
        this.annotation = annotation;
    }

    public AnnotationNode getAnnotation() {
        return annotation;
    }
}
