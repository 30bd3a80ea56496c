package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Sends an engine's requests: each is kept with its code, then its listener is told. */
public final class SessionManager {
    public final Settings settings = new Settings();
    public final List<Object[]> sent = new ArrayList<>();

    public PendingRequest createRequest(ConfigKey key) {
        return new ConfigRequest(key);
    }

    public synchronized void dispatch(PendingRequest request, int code, Runnable onComplete) {
        sent.add(new Object[]{request, code});
        onComplete.run();
    }

    public static final class Settings {
        public Object key = new ConfigKey("default");
    }
}
