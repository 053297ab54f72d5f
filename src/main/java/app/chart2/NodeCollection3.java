/*
 * Exposes a growable list of Measurable2 nodes as an enumerable collection. Size, copying, indexed
 * access and all iterator forms read the same items array.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import java.util.Iterator;

public class NodeCollection3 implements IEnumerable, Collection2, Tagged {
    /**
     * This field is public and not final, so callers may fill or replace the list directly.
     */
    public ResizableArray<Measurable2> items = new ResizableArray<Measurable2>();

    @Override
    public final int size() {
        return this.items.size;
    }

    @Override
    public final void copyTo(SystemArray array, int arrayIndex) {
        this.items.copyToArray(array, arrayIndex);
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    public final Measurable2 getNode(int index) {
        // The index is passed straight to items.getAt with no check here.
        return this.items.getAt(index);
    }

    @Override
    public Enumerator enumerator() {
        return typedIterator();
    }

    @Override
    public Iterator iterator() {
        return typedIterator();
    }


    @Override
    public final ObjectIterator<Measurable2> typedIterator() {
        return this.items.typedIterator();
    }
}
