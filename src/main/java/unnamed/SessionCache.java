package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** What the city lookups share for the app's session. */
public final class SessionCache {
    public static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    private SessionCache() {
    }
}
