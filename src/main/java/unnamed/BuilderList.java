/*
 * A list whose add(element) throws UnsupportedOperationException once built is set; each list
 * iterator it returns is wrapped in BuilderListIterator, which refuses changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ListIterator;

/** The list Kotlin's buildList fills; build makes it read-only. */
public final class BuilderList extends ArrayList<Object> {
    boolean built;

    @Override
    public boolean add(Object element) {
        if (built) {
            throw new UnsupportedOperationException();
        }
        return super.add(element);
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return new BuilderListIterator(super.listIterator(index));
    }
}
