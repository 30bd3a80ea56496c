package unnamed;

/** A request for one configuration, waiting to be sent. */
public final class ConfigRequest implements PendingRequest {
    public final ConfigKey key;

    public ConfigRequest(ConfigKey key) {
        this.key = key;
    }
}
