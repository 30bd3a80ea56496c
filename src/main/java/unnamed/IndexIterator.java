/*
 * Yields the ints from start up to end, end excluded, and keeps hasMore current after every step
 * so callers may read it directly.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Steps through an IndexRange; hasMore is read directly, as compiled Kotlin does. */
public final class IndexIterator implements Iterator<Integer> {
    private final int end;
    private int next;
    public boolean hasMore;

    public IndexIterator(int start, int end) {
        this.next = start;
        this.end = end;
        this.hasMore = start < end;
    }

    public int nextInt() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        int value = next++;
        // With start 2 and end 4, this returns 2, then 3, and then hasMore turns false.
        hasMore = next < end;
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
