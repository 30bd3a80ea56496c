package unnamed;

/** Makes endpoints from their settings. */
public interface EndpointFactory {
    Endpoint create(EndpointSpec spec);
}
