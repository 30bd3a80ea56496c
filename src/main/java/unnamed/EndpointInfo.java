package unnamed;

/** The description an endpoint is resolved or converted from. */
public interface EndpointInfo {
}
