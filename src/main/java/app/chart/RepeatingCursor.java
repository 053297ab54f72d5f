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
    public RangeView copyView()
    {
        RangeView vwergeip = inner.copyView();
        if(vwergeip == null)
            return null;
        else
            return new RepeatingCursor(vwergeip, mode);
    }

    /**
     * The position is stored even when out of range. Only a row past rowCount returns false, and
     * columns are not checked.
     */
    @Override
    public boolean seekTo(int i, int j)
    {
        row = i;
        col = j;
        if(i >= rowCount)
        {
            return false;
        } else
        {
            // The source may settle on a later cell. The cursor then reads blank until it reaches
            // that cell.
            if(inner.seekTo(i, j))
            {
                sourceValid = true;
                cellRow = inner.getCurrentRow();
                cellCol = inner.getCurrentCol();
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
    public RangeView resolve(CellCalculator ve)
    {
        return new RepeatingCursor(inner.resolve(ve), mode);
    }

    @Override
    public Formattable currentValue()
    {
        // Cells the source does not hold read as the source's blank value.
        return onSourceCell ? inner.currentValue() : inner.getBlank();
    }

    @Override
    public int getLastIndex()
    {
        return rowCount - 1;
    }

    @Override
    public Formattable getFirstValue()
    {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public int getStartIndex()
    {
        return 0;
    }

    @Override
    public boolean advance()
    {
        // Steps in row order, with the column wrapping to 0 at colCount.
        if(++col >= colCount)
        {
            if(++row >= rowCount)
                return false;
            col = 0;
        }
        // The source moves only while the cursor sits on its cell. Otherwise it waits until the
        // cursor catches up.
        if(onSourceCell)
        {
            if(inner.advance())
            {
                cellRow = inner.getCurrentRow();
                cellCol = inner.getCurrentCol();
                if(cellCol != col || cellRow != row)
                    onSourceCell = false;
            } else
            {
                sourceValid = false;
                onSourceCell = false;
            }
        } else
        {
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
    public Formattable getBlank()
    {
        return ErrorToken.NOT_AVAILABLE;
    }
    @Override
    public int getMaxIndex() {
            return colCount - 1;
    }
    @Override
    public int getMinCol() {
            return 0;
    }
    /**
     * Last linear index, not the cell count. For example, 3×4 gives 11.
     */
    @Override
    public int getTotal() {
            return rowCount * colCount - 1;
    }
    @Override
    public boolean isRange()
    {
        return true;
    }
    @Override
    public int getMinRow()
    {
        return 0;
    }

    public int cellRow;
    public int cellCol;
}
