package unnamed;

/** The key of a stream a request uses. */
public record StreamKey(String streamId) {
}
