package app.collections2;

import app.collections.Enumerator;

/**
 * A collection that can be walked. Implementers supply iterator(); the other names hand back an
 * enumerator over the same items unless the implementer gives its own.
 */
public interface IEnumerable<T> extends Iterable<T> {
    default ObjectIterator<T> objectIterator() {
        return ObjectIterator.of(iterator());
    }

    default Enumerator enumerator() {
        return objectIterator();
    }

    default Enumerator getEnumerator() {
        return objectIterator();
    }

    default ObjectIterator<T> typedIterator() {
        return objectIterator();
    }

    default ObjectIterator<T> getObjectIterator() {
        return objectIterator();
    }
}
