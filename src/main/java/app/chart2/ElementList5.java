/*
 * Keeps Animation items in a growable array, and iterator, typedIterator and enumerator all hand
 * out that array's own typed iterator, so every traversal sees the live contents.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

import java.util.Iterator;

public class ElementList5 implements IEnumerable<Animation> {
    public ResizableArray<Animation> items = new ResizableArray<>();

    public ElementList5(ParentProvider frameSource) {
    }

    /**
     * The returned index comes from searching the array after the append, not from the array size.
     */
    public final int addAndIndex(Animation x) {
        items.appendItem(x);
        return items.indexOf(x);
    }

    public final Animation getItem(int index) {
        return items.getAt(index);
    }

    @Override
    public Iterator<Animation> iterator() {
        return typedIterator();
    }

    @Override
    public final ObjectIterator<Animation> typedIterator() {
        return items.typedIterator();
    }

    @Override
    public Enumerator<Animation> enumerator() {
        return typedIterator();
    }
}
