/*
 * Holds one shared empty list from Kotlin's standard library for callers to reuse.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list. */
public final class EmptyCollection {
    public static final List<Object> INSTANCE = CollectionsKt.emptyList();

    private EmptyCollection() {
    }
}
