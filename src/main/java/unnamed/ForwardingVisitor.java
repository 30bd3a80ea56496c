/*
 * Wraps another ArgumentVisitor and substitutes its own DelegateSource for the arguments it
 * receives before forwarding each call.
 */
package unnamed;

public final class ForwardingVisitor implements ArgumentVisitor {

    public final ArgumentVisitor visitor;

    public final DelegateSource delegateSource;

    public ForwardingVisitor(DelegateSource delegateSource, ArgumentVisitor visitor) {
        this.delegateSource = delegateSource;
        this.visitor = visitor;
    }

    @Override
    public final void forwardWith(VisitContext context, DeclName name) {
        // The incoming context is ignored; delegateSource is passed in its place.
        this.visitor.forwardWith(this.delegateSource, name);
    }

    @Override
    public final void forwardTo(AnnotationNode annotation) {
        // The given annotation is ignored; the delegate source's annotation is forwarded instead.
        this.visitor.forwardTo(this.delegateSource.getAnnotation());
    }
}
