/*
 * Iterates an ObjectIterator of table cells. hasNext pulls elements from the source until it finds
 * one that is not spanned; next passes straight through, remove refuses and close does nothing.
 * Elements must be TableCell instances, or hasNext throws ClassCastException.
 */
package app.media.chunks;

import app.chart2.TableCell;
import app.collections2.ObjectIterator;
import app.text.MemberInfoBase;

public class FilteredIterator<T> implements ObjectIterator<T>
{
    public final ObjectIterator<T> source;

    public final FilterBase filter;

    public final Object pending;

    public FilteredIterator(ObjectIterator<T> source, FilterBase filter, Object emptyValue)
    {
        this.source = source;
        this.filter = filter;
        pending = null;
    }

    @Override
    public final boolean hasNext()
    {
        // Consumes elements until one whose cell is not spanned is found
        while (source.hasNext())
        {
            T value = source.next();
            // A null filter throws as soon as the source yields an element; the filter is not
            // otherwise consulted.
            if (filter == null)
            {
                throw new NullPointerException();
            }

            if (!((TableCell) value).isSpanned())
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public final T next()
    {
        // Takes the source's next element directly, without any spanned check.
        return source.next();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void close()
    {
    }

    public abstract static class FilterBase extends MemberInfoBase
    {
    }
}
