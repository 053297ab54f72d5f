/*
 * Exposes a ResizableArray of Tag2 as both an IEnumerable and a Collection2. size, copyTo and all
 * three iteration methods delegate to items, and the collection itself serves as the sync root.
 * The class has no add method, so elements are added through the public items field.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;
import java.util.Iterator;

public final class SeriesCollection3 implements IEnumerable, Collection2
{

    @Override // app.collections.Collection2
    public final int size()
    {
        return items.count;
    }
    public final ResizableArray<Tag2> items = new ResizableArray<Tag2>();

    public SeriesCollection3(VbaProject project)
    {
        
    }

    @Override // app.collections.Collection2
    public final void copyTo(SystemArray array, int index)
    {
        items.copyToArray(array, index);
    }

    @Override // app.collections.Collection2
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public final ObjectIterator<Tag2> getObjectIterator()
    {
        return items.getObjectIterator();
    }

    @Override
    public Enumerator getEnumerator() {
        return getObjectIterator();
    }

    @Override
    public Iterator iterator() {
        return getObjectIterator();
    }
}
