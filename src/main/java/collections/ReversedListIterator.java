package collections;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * Iterates backwards through delegate, which starts at the end of its list.
 */
public final class ReversedListIterator implements Iterator {
    public final ListIterator delegate;

    public ReversedListIterator(ListIterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return delegate.previous();
    }
}
