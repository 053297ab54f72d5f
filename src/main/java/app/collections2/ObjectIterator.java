package app.collections2;

import app.collections.Enumerator;
import app.text.Callback;

import java.util.Iterator;

/**
 * A typed enumerator that its user disposes when the walk ends; disposing releases nothing
 * unless an implementer says otherwise.
 */
public interface ObjectIterator<T> extends Enumerator<T>, Callback {
    @Override
    default void dispose() {
    }

    /** dispose */
    default void close() {
        dispose();
    }

    /** Walks the items of an ordinary iterator. */
    static <T> ObjectIterator<T> of(final Iterator<T> iterator) {
        return new ObjectIterator<T>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }
}
