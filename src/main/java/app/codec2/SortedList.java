/*
 * Wraps a copy of a collection as an ArrayList and overrides indexOf, lastIndexOf and
 * remove(Object) so a comparator result of 0 counts as a match, while null is still found only as
 * a null element.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

// Element lookups compare through the comparator instead of equals
public final class SortedList<K> extends ArrayList<K> {
    public Comparator<K> comparator;

    public SortedList(Collection<K> collection, Comparator<K> comparator) {
        super(collection);
        this.comparator = null;
        this.comparator = comparator;
    }

    @Override
    public final int indexOf(Object o) {
        int size = size();
        int i = 0;
        if (o == null) {
            for (; i < size; i++) {
                if (get(i) == null) {
                    return i;
                }
            }
        } else {
            for (; i < size; i++) {
                // The argument is passed first and the element second, which matters for
                // comparators that are not symmetric.
                if (comparator.compare((K) o, get(i)) == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        int size = size();
        if (o == null) {
            size--;
            for (; size >= 0; size--) {
                if (get(size) == null) {
                    return size;
                }
            }
        } else {
            // Scanning from the end means duplicates under the comparator yield the last index.
            size--;
            for (; size >= 0; size--) {
                if (comparator.compare((K) o, get(size)) == 0) {
                    return size;
                }
            }
        }
        return -1;
    }

    @Override
    public final boolean remove(Object o) {
        if (o == null) {
            return super.remove(o);
        }
        int index = indexOf(o);
        if (index >= 0) {
            // index is an int, so this calls remove(int) rather than recursing into
            // remove(Object).
            remove(index);
            return true;
        }
        return false;
    }

}
