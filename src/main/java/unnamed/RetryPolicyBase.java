package unnamed;

/** Decides, error by error, whether a failed attempt is tried again. */
public abstract class RetryPolicyBase {
    public final RetryContext context;

    protected RetryPolicyBase(RetryContext context) {
        this.context = context;
    }

    public abstract boolean shouldRetry(Throwable error);
}
