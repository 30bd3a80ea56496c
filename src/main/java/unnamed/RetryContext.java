package unnamed;

/** The operation a retry policy decides for. */
public final class RetryContext {
}
