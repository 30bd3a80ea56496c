package unnamed;

/** Names the configuration a session manager sends. */
public final class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }
}
