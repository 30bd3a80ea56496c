package unnamed;

/** An annotation, named by its class. */
public final class AnnotationNode {
    public final String className;

    public AnnotationNode(String className) {
        this.className = className;
    }
}
