/*
 * Builds read-only maps by pairing keys with values and passing the pairs to Kotlin's mapOf.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Map builders, handed on to the Kotlin standard library's mapOf. */
public final class MapUtil {
    private MapUtil() {
    }

    /**
     * If key1 equals key2, value2 replaces value1 and the map holds one entry.
     */
    public static Map mapOf(Object key1, Object value1, Object key2, Object value2) {
        return MapsKt.mapOf(new Pair<>(key1, value1), new Pair<>(key2, value2));
    }

    public static Map mapOf(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Map mapOf(Pair pair) {
        return MapsKt.mapOf(pair);
    }

    public static Map mapOf(Object key, Object value) {
        return MapsKt.mapOf(new Pair<>(key, value));
    }
}
