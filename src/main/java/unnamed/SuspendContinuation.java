/*
 * Resumption state for a suspended SuspendTarget.execute call. L$0, L$1 and Z$0 keep values across
 * suspension. invokeSuspend stores the resumed result, sets the sign bit of label and re-enters
 * execute with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public SuspendTarget L$0;
    public StateHolder L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final SuspendTarget this$0;

    public SuspendContinuation(SuspendTarget target, Continuation completion) {
        super(completion);
        this.this$0 = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendTarget.execute(this.this$0, false, this);
    }
}
