/*
 * Iterates an array in order. It holds the passed array itself rather than a copy, and the element
 * count is fixed at construction.
 */
package app.codec2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator2 implements Iterator
{
    public final Object[] items;
    public int index;
    public final int size;


    public ArrayIterator2(Object[] arr)
    {
        items = arr;
        size = items.length;
        index = 0;
    }

    @Override
    public final boolean hasNext()
    {
        return index < size;
    }

    @Override
    public final Object next()
    {
        // Reading past the end lets the array access fail and turns that into
        // NoSuchElementException, leaving index unchanged.
        try
        {
            Object ret = items[index];
            index++;
            return ret;
        }

        catch (ArrayIndexOutOfBoundsException uiob)
        {
            throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }
}
