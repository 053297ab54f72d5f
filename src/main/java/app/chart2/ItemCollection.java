/*
 * Iterable over a growable array of Indicator values; the typed, Enumerator and Iterator forms all
 * return the same typed iterator over items.
 */
package app.chart2;

import app.collections2.IEnumerable;
import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

public class ItemCollection implements IEnumerable<Indicator> {
    /**
     * Public, so callers fill and change the list directly.
     */
    public ResizableArray<Indicator> items;

    public ItemCollection() {
        super();
        this.items = new ResizableArray<>();
    }

    @Override
    public final ObjectIterator<Indicator> typedIterator() {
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
