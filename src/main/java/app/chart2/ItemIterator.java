/*
 * Steps through a Drawable2 source by position, yielding the value of each item. hasNext itself
 * advances the index, so each next must follow exactly one hasNext. Calling hasNext twice skips an
 * item.
 */
package app.chart2;

import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.ObjectIterator;

public class ItemIterator implements ObjectIterator
{
    public Drawable2 source;
    public int index = -1;

    public ItemIterator(Drawable2 source)
    {
        this.source = source;
    }

    @Override
    public final void close()
    {
    }

    @Override
    public final boolean hasNext()
    {
        ++index;
        return index < source.size();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The source must be a ShapeList. An index out of range here, such as -1 when next comes
     * before any hasNext, is reported as InvalidOperationException.
     */
    @Override
    public Object next()
    {
        try
        {
            return ((ShapeList)source).getItem(index).getValue();
        }
        catch (IndexOutOfRangeException e)
        {
            throw new InvalidOperationException();
        }
    }
}
