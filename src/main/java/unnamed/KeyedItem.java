package unnamed;

/** An item with an optional key, known by its source's text when it has none. */
public final class KeyedItem {
    public final String key;
    public final Object source;

    public KeyedItem(String key, Object source) {
        this.key = key;
        this.source = source;
    }
}
