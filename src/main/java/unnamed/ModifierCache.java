package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** ClassModifier constants by name, looked up on first use, when the constants exist. */
public final class ModifierCache {
    private final Map<String, ClassModifier> byName;

    public ModifierCache(int capacity) {
        byName = new ConcurrentHashMap<>(capacity);
    }

    public ClassModifier get(String name) {
        return byName.computeIfAbsent(name, ClassModifier::valueOf);
    }
}
