package app.collections;

import app.collections2.ObjectIterator;

/**
 * A collection that can be walked. Implementers supply iterator(); getEnumerator and enumerator
 * walk the same items unless the implementer gives its own.
 */
public interface Enumerable<T> extends Iterable<T> {
    default Enumerator getEnumerator() {
        return ObjectIterator.of(iterator());
    }

    default Enumerator enumerator() {
        return getEnumerator();
    }
}
