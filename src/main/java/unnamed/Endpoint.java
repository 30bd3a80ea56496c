package unnamed;

/** A service endpoint. */
public interface Endpoint {
}
