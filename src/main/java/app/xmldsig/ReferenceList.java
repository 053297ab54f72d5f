/*
 * A List2 collection that wraps an ObjectList and forwards each operation to it, except that add2
 * first rejects any value that is not a DocumentModel, so everything added through add2 is a
 * DocumentModel instance.
 */
package app.xmldsig;

import com.aspose.slides.exceptions.ArgumentException;

import app.collections.Enumerator;
import app.collections.List2;
import app.collections.ObjectList;
import app.registry.ObjectConverter;
import app.text.SystemArray;

import java.util.Iterator;

public final class ReferenceList implements List2
{
    /**
     * Public backing list; adding to it directly bypasses the type check in add2.
     */
    public ObjectList items;

    public ReferenceList()
    {
        items = new ObjectList();
    }

    @Override
    public final void clear()
    {
        items.clear();
    }

    @Override
    public final Enumerator getEnumerator()
    {
        return items.getEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        return getEnumerator();
    }

    @Override
    public final int add2(Object value)
    {
        // Any other value, null included if isInstanceOfType rejects it, throws ArgumentException
        // naming parameter value; otherwise the index comes from the backing list.
        if (!ObjectConverter.isInstanceOfType(value, DocumentModel.class))
        {
            throw new ArgumentException("Type of input object is invalid.", "value");
        }

        return items.add2(value);
    }

    @Override
    public final Object getItem(int index)
    {
        return items.getItem(index);
    }

    @Override
    public final int size()
    {
        return items.size();
    }

    @Override
    public final Object getSyncRoot()
    {
        return items.getSyncRoot();
    }

    @Override
    public final void copyTo(SystemArray array, int index)
    {
        items.copyTo(array, index);
    }
}
