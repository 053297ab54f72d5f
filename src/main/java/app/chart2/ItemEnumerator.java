/*
 * Iterates over a ResizableArray of StyledCell, with the cursor moved by hasNext rather than next.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ItemEnumerator
    implements ObjectIterator
{
    public int index;
    public ResizableArray<StyledCell> items;

    /**
     * Each call moves the index forward, from -1 to 0 on the first call. next must follow exactly
     * one hasNext, because a second hasNext skips an item.
     */
    @Override final public boolean hasNext() { return ++index < items.size; }

    @Override public Object next()
    {
        try
        {
            return this.items.getAt(index);
        }
        catch (IndexOutOfRangeException e)
        {
            // An index that is out of range is rethrown as InvalidOperationException.
            throw new InvalidOperationException(e.getMessage(), e);
        }
    }

    @Override final public void close() { }

    @Override public void remove()
    {
        throw new UnsupportedOperationException();
    }

    public ItemEnumerator(ResizableArray<StyledCell> items)
    {
        this.index = -1;
        this.items = items;
    }
}
