/*
 * Wraps an inner range view as a cursor over exactly columns positions, 0 to columns-1, so
 * positions the inner view lacks are still visited. While dirty is set, the position follows the
 * inner view's own iteration; once that runs out, the cursor steps one index at a time up to
 * columns. getActiveCell turns that state into a cell: the inner view's current cell,
 * inner.getLastCell() for other indices below count, or ErrorToken.NOT_AVAILABLE from count on.
 * wrap, copyView and resolveRef rebuild the cursor around the derived inner view with the same
 * columns.
 */
package app.chart;

public class IndexedCursor2 extends OrientedView
{

    public IndexedCursor2(RangeView view, int columns)
    {
        super(view, columns);
    }

    @Override
    public RangeView wrap(RangeView cursor)
    {
        return new IndexedCursor2(cursor, columns);
    }

    @Override
    public int getFirstRow()
    {
        if(transposed)
            return 0;
        else
            return inner.getFirstRow();
    }

    @Override
    public Formattable getCornerCell()
    {
        return inner.getCornerCell();
    }

    @Override
    public int getColumnSpan()
    {
        return columns - 1;
    }

    @Override
    public Formattable getLastCell()
    {
        return inner.getLastCell();
    }

    @Override
    public int getRowStart()
    {
        return transposed ? columns - 1 : 0;
    }

    @Override
    public boolean isColumnSet(int i)
    {

        // Always returns true. dirty records that the current position comes from the view; a
        // position below count that the view lacks is kept as the current position.
        if(i < count)
        {
            if(inner.isColumnSet(i))
            {
                dirty = true;
                lastIndex = current = inner.getStart();
            } else
            {
                dirty = false;
                lastIndex = i;
            }
        } else
        {
            dirty = false;
            lastIndex = i;
        }

        return true;
    }

    @Override
    public RangeView copyView()
    {
        RangeView copy = inner.copyView();
        if(copy == null)
        {
            // A null inner copy is passed on as null instead of being wrapped.
            return null;
        } else
        {
            IndexedCursor2 icursor = new IndexedCursor2(copy, columns);

            return icursor;
        }
    }

    @Override
    public int getDepth()
    {
        return inner.getDepth();
    }

    @Override
    public Formattable getActiveCell()
    {
        // Example with count 3 and columns 5: once the inner view is exhausted, lastIndex jumps to
        // 3 and then steps to 4, and both give NOT_AVAILABLE; the next advance reaches 5 and
        // stops.
        if(dirty && lastIndex == current)
            return inner.getActiveCell();
        if(lastIndex < count)
            return inner.getLastCell();
        else
            return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public RangeView resolveRef(CellCalculator calculator)
    {
        return new IndexedCursor2(inner.resolveRef(calculator), columns);
    }

    @Override
    public boolean isLocked()
    {
        // Exhausting the inner view still returns true, moving the cursor to count so that the
        // padding positions follow.
        if(dirty)
        {
            if(inner.isLocked())
            {
                lastIndex = current = inner.getStart();
            } else
            {
                dirty = false;
                lastIndex = count;
            }
            return true;
        }
        else
        {
            lastIndex++;
            return lastIndex < columns;
        }
    }

    @Override
    public int getEnd()
    {
        if(transposed)
            return 0;
        else
            return columns - 1;
    }

    @Override
    public boolean isVisible()
    {
        return inner.isVisible();
    }

    @Override
    public int getOrder()
    {
        if(transposed)
            return inner.getOrder();
        else
            return 0;
    }
}
