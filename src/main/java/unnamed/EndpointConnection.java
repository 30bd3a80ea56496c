package unnamed;

/** A connection to an endpoint of a registry. */
public final class EndpointConnection {
    public final EndpointRegistry registry;
    public final Endpoint endpoint;

    public EndpointConnection(EndpointRegistry registry, Endpoint endpoint) {
        this.registry = registry;
        this.endpoint = endpoint;
    }
}
