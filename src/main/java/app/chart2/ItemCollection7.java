/*
 * Collection over a growable list of font sources: size, copying and every form of iteration
 * delegate to the same backing list, and the collection is its own sync root.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import java.util.Iterator;

public class ItemCollection7 implements IndexedCollection
{
    public final ResizableArray<FontSource> items;

    @Override
    public final int size()
    {
        return this.items.size;
    }

    @Override
    public final void copyTo(SystemArray array, int index)
    {
        this.items.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public final ObjectIterator<FontSource> objectIterator()
    {
        return this.items.objectIterator();
    }

    @Override
    public Enumerator enumerator()
    {
        // Both enumerator and iterator return the same kind of list iterator as objectIterator.
        return this.objectIterator();
    }

    @Override
    public Iterator iterator()
    {
        return this.objectIterator();
    }

    public ItemCollection7()
    {
        this.items = new ResizableArray<FontSource>();
    }
}
