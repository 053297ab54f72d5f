/*
 * Exposes a plain object list as a non-generic collection. Size, copying, enumeration and the sync
 * root all go to the items array, which callers fill directly through the public field.
 */
package app.chart2;

import java.util.Iterator;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;

/**
 * Represents a collection of objects.
 */
public class ObjectCollection2 implements ElementCollection {
    public final ResizableArray<Object> items;

    public ObjectCollection2(VbaProject vbaproject) {
        items = new ResizableArray<Object>();
    }

    @Override
    public final int size() {
        return items.size;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        // Copies the items into the target array, starting at index.
        items.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        // The collection itself is the lock object, so callers synchronise on this instance.
        return this;
    }

    @Override
    public final ObjectIterator<Object> objectIterator() {
        return items.iterator_3();
    }

    @Override
    public Enumerator getEnumerator() {
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }
}
