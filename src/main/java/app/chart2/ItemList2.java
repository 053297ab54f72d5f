/*
 * Holds an ordered list of content markers in a resizable array and exposes it as a collection. It
 * reports the count, copies the elements into a system array and compares lists element by
 * element. Enumeration and iteration both return the array's own object iterator, so they walk the
 * live elements in order.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import java.util.Iterator;

public class ItemList2 implements Collection2<ContentMarker>, Tagged {
    public ResizableArray<ContentMarker> items = new ResizableArray<>();

    @Override
    public final int size() {
        return this.items.count;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        // Copies all elements, starting with element 0, into array from position index onward, so
        // array needs room for count elements past index.
        SystemArray.copy(SystemArray.wrap(this.items.toArray()), 0, array, index, this.items.size());
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * Lists are equal only when both have the same count and each pair at the same position is
     * equal by equals, so order matters: [a, b] and [b, a] differ.
     */
    public final boolean equalsItems(ItemList2 other) {
        if (other == null || items.count != other.items.count) {
            return false;
        }
        int i = 0;
        while (i < items.count) {
            if (!items.getAt(i).equals(other.items.getAt(i))) {
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not an ItemList2, null included, compares unequal.
        ItemList2 other = ObjectConverter.castOrNull(obj, ItemList2.class);
        if (other == null) {
            return false;
        }
        return equalsItems(other);
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps lists that are equal by content hashing alike, whatever they hold.
        return 23454;
    }

    public final ObjectIterator<ContentMarker> objectIterator() {
        return items.objectIterator();
    }

    @Override
    public Enumerator enumerator() {
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }
}
