package app.collections2;

import app.collections.Enumerable;
import app.collections.Enumerator;

/**
 * A collection that can be walked. Implementers supply iterator(); the other names hand back an
 * enumerator over the same items unless the implementer gives its own.
 */
public interface IEnumerable<T> extends Enumerable<T> {
    default ObjectIterator<T> objectIterator() {
        return ObjectIterator.of(iterator());
    }

    @Override
    default Enumerator enumerator() {
        return objectIterator();
    }

    @Override
    default Enumerator getEnumerator() {
        return objectIterator();
    }

    default ObjectIterator<T> typedIterator() {
        return objectIterator();
    }

    default ObjectIterator<T> getObjectIterator() {
        return objectIterator();
    }

    default ObjectIterator<T> genericIterator() {
        return objectIterator();
    }
}
