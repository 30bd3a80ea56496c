package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Owns a StateHolder; execute is its suspending step, with SuspendContinuation as its frame. */
public final class SuspendTarget {
    public final StateHolder state;

    public SuspendTarget(StateHolder state) {
        this.state = state;
    }

    /**
     * Waits for the state's value and returns it; with clear set, empties the state once taken.
     * A resumed frame (label with the sign bit) carries the target, state and flag across.
     */
    public static Object execute(SuspendTarget target, boolean clear, Continuation completion) {
        SuspendContinuation frame;
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(target, completion);
        }
        Object value;
        if (frame.label == 0) {
            frame.L$0 = target;
            frame.L$1 = target.state;
            frame.Z$0 = clear;
            frame.label = 1;
            value = target.state.await(frame);
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        } else {
            ResultKt.throwOnFailure(frame.result);
            value = frame.result;
        }
        if (frame.Z$0) {
            frame.L$1.clear();
        }
        return value;
    }
}
