package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite messages. The runtime asks a message for its parts through
 * dynamicMethod by number: 1 memoized initialised flag, 2 set that flag, 3 schema info, 4 new
 * mutable instance, 5 new builder, 6 default instance, 7 parser.
 */
public abstract class ProtoMessage {
    private static final Map<Class<?>, ProtoMessage> defaultInstances = new ConcurrentHashMap<>();

    protected static <T extends ProtoMessage> void registerDefaultInstance(Class<T> type, T instance) {
        defaultInstances.put(type, instance);
    }

    /** The default instance that type registered when its class was initialised. */
    public static <T extends ProtoMessage> T getDefaultInstance(Class<T> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return type.cast(defaultInstances.get(type));
    }

    public abstract Object dynamicMethod(int method, ProtoMessage message);
}
