package unnamed;

import kotlin.jvm.functions.Function1;

/** The default metadata transform: hands its input back unchanged (one kind of its compiled lambda). */
public final class TransformLambda implements Function1<Object, Object> {
    public TransformLambda(int kind) {
    }

    @Override
    public Object invoke(Object metadata) {
        return metadata;
    }
}
