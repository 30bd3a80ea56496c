package unnamed;

/** The settings an endpoint is made from. */
public interface EndpointSpec {
}
