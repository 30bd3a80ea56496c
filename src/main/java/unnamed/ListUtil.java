/*
 * Static helpers that pass compiled Kotlin's collection calls to its standard library, plus a
 * builder pair: createListBuilder makes a BuilderList and build flags it as built.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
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

    /**
     * Elements must be mutually Comparable, and the result is a new list in natural order.
     */
    public static List sorted(Iterable items) {
        return CollectionsKt.sorted(items);
    }

    public static List plus(Collection items, Iterable others) {
        return CollectionsKt.plus(items, others);
    }

    public static List flatten(Iterable lists) {
        return CollectionsKt.flatten(lists);
    }

    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    /**
     * Throws NoSuchElementException on an empty list, as last does.
     */
    public static Object first(List items) {
        return CollectionsKt.first(items);
    }

    public static Object last(List items) {
        return CollectionsKt.last(items);
    }

    /**
     * The index comes first here, the reverse of Kotlin's order, and an index outside 0 until size
     * gives null.
     */
    public static Object getOrNull(int index, List items) {
        return CollectionsKt.getOrNull(items, index);
    }

    /** The size of a collection, else the guess. */
    public static int collectionSizeOrDefault(Iterable items, int guess) {
        // A list of three gives 3 whatever the guess, while an Iterable that is not a Collection
        // gives the guess.
        return CollectionsKt.collectionSizeOrDefault(items, guess);
    }

    public static BuilderList createListBuilder() {
        return new BuilderList();
    }

    /**
     * Marks the builder built and returns the same object, not a copy.
     */
    public static BuilderList build(BuilderList builder) {
        builder.built = true;
        return builder;
    }

    /** What min or max of an empty collection throws. */
    public static void onEmpty() {
        // Although it is declared void, it never returns normally.
        throw new NoSuchElementException("Collection is empty.");
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
