package unnamed;

/** An event a DispatchTask delivers. */
public interface DispatchPayload {
}
