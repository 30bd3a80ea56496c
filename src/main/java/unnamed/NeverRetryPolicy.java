package unnamed;

/**
 * Declines every error, so no failure is ever retried.
 */
public final class NeverRetryPolicy extends RetryPolicyBase {
    public NeverRetryPolicy(RetryContext context) {
        super(context);
    }

    @Override
    public final boolean shouldRetry(Throwable error) {
        return false;
    }
}
