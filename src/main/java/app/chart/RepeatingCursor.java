/*
 * Presents a grid of factor rows by secondaryDim columns over an inner RangeView, walked in row
 * order: hasCell places the walk and isLocked steps it. The inner view advances only while the
 * walk stands on the inner view's current cell, recorded in cellRow and cellCol. getActiveCell
 * therefore yields the inner active cell there and the inner last cell at every other position.
 */
package app.chart;

public class RepeatingCursor extends TiledView
{
    public int row;
    public int col;
    public boolean sourceValid;
    public boolean onSourceCell;

    public RepeatingCursor(RangeView vwergeip, int i)
    {
        super(vwergeip, i);
    }

    @Override
    public RangeView wrap(RangeView cursor)
    {
        return new RepeatingCursor(cursor, factor);
    }

    @Override
    public RangeView copyView()
    {
        RangeView vwergeip = inner.copyView();
        if(vwergeip == null)
            return null;
        else
            return new RepeatingCursor(vwergeip, factor);
    }

    /**
     * The position is stored even when out of range. Only a row past factor (the row count) returns false, and
     * columns are not checked.
     */
    @Override
    public boolean hasCell(int i, int j)
    {
        row = i;
        col = j;
        if(i >= factor)
        {
            return false;
        } else
        {
            // The inner view may settle on a different cell than the one asked for; its actual
            // position is kept so the walk can find it again while stepping.
            if(inner.hasCell(i, j))
            {
                sourceValid = true;
                cellRow = inner.getIndex();
                cellCol = inner.getPriority();
                onSourceCell = cellRow == row && cellCol == col;
            } else
            {
                sourceValid = false;
                onSourceCell = false;
            }
            return true;
        }
    }

    @Override
    public RangeView resolveRef(CellCalculator ve)
    {
        return new RepeatingCursor(inner.resolveRef(ve), factor);
    }

    @Override
    public Formattable getActiveCell()
    {
        return onSourceCell ? inner.getActiveCell() : inner.getLastCell();
    }

    @Override
    public int getRowStart()
    {
        return factor - 1;
    }

    @Override
    public Formattable getCornerCell()
    {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public int getDepth()
    {
        return 0;
    }

    @Override
    public boolean isLocked()
    {
        // Steps in row order, with the column wrapping to 0 at secondaryDim.
        if(++col >= secondaryDim)
        {
            // With factor 2 and secondaryDim 3, stepping from (0,2) goes to (1,0), and stepping
            // from (1,2) returns false.
            if(++row >= factor)
                return false;
            col = 0;
        }
        if(onSourceCell)
        {
            // On the source cell the inner view steps too; if its next cell is not the new
            // position, the walk leaves it until that position is reached.
            if(inner.isLocked())
            {
                cellRow = inner.getIndex();
                cellCol = inner.getPriority();
                if(cellCol != col || cellRow != row)
                    onSourceCell = false;
            } else
            {
                sourceValid = false;
                onSourceCell = false;
            }
        } else
        {
            // Off the source cell the inner view stays put, and the walk only checks whether it
            // has reached the recorded cell.
            if(sourceValid)
                if(cellCol == col && cellRow == row)
                {
                    onSourceCell = true;
                    return true;
                } else
                {
                    return true;
                }
            onSourceCell = false;
        }
        return true;
    }

    @Override
    public Formattable getLastCell()
    {
        return ErrorToken.NOT_AVAILABLE;
    }
    @Override
    public int getEnd() {
            return secondaryDim - 1;
    }
    @Override
    public int getOrder() {
            return 0;
    }
    @Override
    public int getColumnSpan() {
            // The last linear index of the grid, e.g. 5 for 2 rows of 3.
            return factor * secondaryDim - 1;
    }
    @Override
    public boolean isVisible()
    {
        return true;
    }
    @Override
    public int getFirstRow()
    {
        return 0;
    }

    public int cellRow;
    public int cellCol;
}
