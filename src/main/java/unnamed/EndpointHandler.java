package unnamed;

/** Converts an endpoint description to an endpoint, or to its alternate. */
public interface EndpointHandler {
    Endpoint convert(EndpointInfo info);

    Endpoint convertAlternate(EndpointInfo info);
}
