package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The listeners of a track: in order of registration, and each with its state. */
public final class TrackRegistry {
    public final Base base = new Base();
    public final Map<ListenerEntry, Object> map = new HashMap<>();

    public static final class Base {
        public final ArrayList<ListenerEntry> list = new ArrayList<>();
    }
}
