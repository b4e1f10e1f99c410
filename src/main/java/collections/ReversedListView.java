package collections;

import java.util.Iterator;
import java.util.List;

/**
 * Read-only view that iterates a list from its last element to its first.
 */
public final class ReversedListView implements Iterable {
    private final List list;

    public ReversedListView(List list) {
        this.list = list;
    }

    @Override
    public Iterator iterator() {
        return new ReversedListIterator(list.listIterator(list.size()));
    }
}
