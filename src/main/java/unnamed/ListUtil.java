package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** The collection helpers compiled Kotlin calls, handed on to Kotlin's standard library. */
public final class ListUtil {
    private ListUtil() {
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static List toMutableList(Collection items) {
        return CollectionsKt.toMutableList(items);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static List plus(Collection items, Object item) {
        return CollectionsKt.plus(items, item);
    }

    public static List sorted(Iterable items) {
        return CollectionsKt.sorted(items);
    }
}
