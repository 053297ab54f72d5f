/*
 * Presents one fixed column of an inner RangeView as a single-column range. Cell reads go to inner
 * at that column, the reported width is inner's height, and several size getters forward to other
 * inner getters. isLocked is one step of a shared walk over inner: the first call after
 * construction or refresh tests row 0, and later calls advance inner and accept only stops where
 * inner's index equals column. refresh restarts that walk for both this view and inner.
 */
package app.chart;

public class AnchoredSpan extends WrapperNode
{
    public int column;
    /**
     * Tells isLocked whether to test row 0 or to advance inner.
     */
    public boolean consumed = false;

    public AnchoredSpan(RangeView view, int column) 
    {
        super(view);
        this.column = column;
    }

    @Override
    public RangeView wrap(RangeView view) 
    {
        return new AnchoredSpan(view, column);
    }

    @Override
    public RangeView cropView(int col, int startRow, int rows, int step)
    {
        // A crop of inner's whole height from row 0 changes nothing, so this view is kept.
        if (startRow == 0 && rows == inner.getHeight())
            return this;
        
        return new AnchoredSpan(inner.subRangeAt(col, startRow, rows), column);
    }

    @Override
    public int getColumnSpan()
    {
        return inner.getEnd();
    }

    @Override
    public int getColumnCount()
    {
        return 1;
    }

    @Override
    public int getDepth()
    {
        return inner.getFirstRow();
    }

    @Override
    public int getRowStart()
    {
        return 0;
    }

    @Override
    public RangeView sliceColumn(int col)
    {
        return this;
    }

    @Override
    public boolean isColumnSet(int col)
    {
        // The argument is used as inner's row, and the test also depends on inner's cursor
        // currently standing at column.
        return (inner.hasCell(column, col) && inner.getIndex() == column);
    }

    @Override
    public int getWidth()
    {
        return inner.getHeight();
    }

    @Override
    public boolean hasCell(int col, int row)
    {
        return isColumnSet(row);
    }

    @Override
    public RangeView sliceRow(int row)
    {
        // The row's one cell becomes a constant spread over inner's row count.
        return new ConstantRef(inner.getCellOrNull(column, row), inner.getRowCount());
    }

    @Override
    public int getStart()
    {
        return inner.getPriority();
    }

    @Override
    public boolean isLocked()
    {
        if (consumed)
        {
            if (inner.isLocked())
            {
                return inner.getIndex() == column;
            }
            
            return false;
        }
        
        consumed = true;
        
        if (inner.hasCell(column, 0) && inner.getIndex() == column)
        {
            return true;
        }
        
        return false;
    }

    @Override
    public void refresh()
    {
        consumed = false;
        inner.refresh();
    }

    @Override
    public Formattable getCellOrNull(int col, int row)
    {
        return inner.getCellOrNull(column, row);
    }

    @Override
    public Formattable getActiveCell()
    {
        return inner.getActiveCell();
    }

    @Override
    public RangeView resizeView(int px, int py, int j, int k)
    {
        return new ConstantRef(inner.getCellOrNull(column, px), inner.getRowCount());
    }

    @Override
    public int getIndex()
    {
        return 0;
    }

    @Override
    public int getOrder()
    {
        return 0;
    }

}
