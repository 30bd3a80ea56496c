package unnamed;

/** Gives the key an item is known by. */
public interface KeyProvider {
    String keyOf(KeyedItem item);
}
