/*
 * Walks a fixed array front to back and hands out each element once; removal is refused because an
 * array cannot shrink.
 */
package app.codec2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T> {

    public final T[] array;
    /**
     * Index of the next element to return; it equals array.length once all are consumed.
     */
    public int index = 0;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final T next() {
        // Once the index has reached the end, a further call throws instead of indexing past the
        // array.
        if (index == array.length) {
            throw new NoSuchElementException("Out of elements: " + index);
        }
        return array[index++];
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Cannot remove element from an Array.");
    }
}
