package unnamed;

/** Resolves endpoint descriptions to the endpoints it knows. */
public interface EndpointRegistry {
    Endpoint resolveEndpoint(EndpointInfo info);
}
