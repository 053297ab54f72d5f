/*
 * Iterates over the runs of a TextDocument whose type is 1 and skips all other runs.
 */
package app.chart;

import java.util.Iterator;

public class IndexedIterator implements Iterator
{
    public TextDocument list;
    public int index;

    public IndexedIterator(TextDocument list)
    {
        this.list = list;
        index = -1;
    }

    // advances to the next run of kind 1
    @Override
    public boolean hasNext()
    {
        // Each call moves index forward, so calling hasNext twice without next skips a matching
        // run.
        while (++index < list.getCount())
        {
            if (list.getRun(index).getType() == 1)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object next()
    {
        // Returns the run at index without moving and is valid only after hasNext returned true.
        return list.getRun(index);
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
