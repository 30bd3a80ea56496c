/*
 * Runnable that defers delivering one payload to one target; run passes the stored payload to
 * target.dispatch.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final DispatchPayload payload;
    public final DispatchTarget target;
    public final int variant;

    public DispatchTask(DispatchTarget target, DispatchPayload payload, int variant) {
        this.variant = variant;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every variant value makes the same call, so variant does not change what run does.
        switch (this.variant) {
            case 0:
                this.target.dispatch(this.payload);
                return;
            default:
                this.target.dispatch(this.payload);
                return;
        }
    }
}
