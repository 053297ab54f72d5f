package app.codec2;

import java.util.Iterator;

/** A java.util.Iterator read the enumerator way: moveNext() steps and current holds the element stepped to. */
public final class IteratorAdapter<T> {
    public final Iterator<T> source;
    public T current;

    public IteratorAdapter(Iterator<T> source) {
        this.source = source;
    }

    /** Steps to the next element; at the end returns false and current becomes null. */
    public boolean moveNext() {
        if (source.hasNext()) {
            current = source.next();
            return true;
        }
        current = null;
        return false;
    }

    /** Steps to the next element, as {@link #moveNext}. */
    public boolean advance() {
        return moveNext();
    }
}
