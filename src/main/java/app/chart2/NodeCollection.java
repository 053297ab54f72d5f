/*
 * Collection of Marker8 nodes backed by a growable array; size, copying to an array and the typed,
 * Enumerator and Iterator forms all delegate to items.
 */
package app.chart2;

import java.util.Iterator;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;

public class NodeCollection implements IEnumerable, Collection2 {
    public final ResizableArray<Marker8> items;
    public NodeCollection() {
        super();
        this.items = new ResizableArray<>();
    }
    @Override
    public final int size() {
        return this.items.count;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        // Copies the entries into the target array, starting at the given index.
        this.items.copyToArray(array, index);
    }

    @Override
    public final ObjectIterator<Marker8> typedIterator() {
        return this.items.typedIterator();
    }

    @Override
    public Enumerator enumerator() {
        return this.typedIterator();
    }

    @Override
    public Iterator iterator() {
        return this.typedIterator();
    }
}
