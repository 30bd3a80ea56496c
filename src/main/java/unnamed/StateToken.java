package unnamed;

/** One state of a SessionHolder, compared by identity. */
public final class StateToken {
}
