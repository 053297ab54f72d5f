/*
 * Presents a rectangle of height by width cells over a TextFormatter source whose rows can differ
 * in length. The rectangle sits at rowOffset and colOffset, which may be negative or run past the
 * source. Every read maps window coordinates to source coordinates by adding the offsets. It
 * returns fallback for cells outside the source rows or past a row's own length. visit streams the
 * window row by row to a DrawSink, createSub carves out smaller views, and range reads and writes
 * are passed straight to the source.
 */
package app.chart;

public class SheetWindow extends TwoDimensionalType
{
    public TextFormatter source;
    public Formattable fallback;
    public int rowOffset;
    public int colOffset;
    public int height;
    public int width;
    /**
     * The source length is taken once at construction, and createSub uses it as the column limit.
     */
    public int maxCol;

    public SheetWindow(TextFormatter source)
    {
        // Covers the whole source from the origin, with EmptyValue for missing cells.
        this(source, 0, source.getCount(), 0, source.getLength(), EmptyValue.INSTANCE);
    }

    public SheetWindow(TextFormatter source, int rowOffset, int height, int colOffset, int width, Formattable defaultValue)
    {
        this.source = source;
        this.fallback = defaultValue;
        this.rowOffset = rowOffset;
        this.colOffset = colOffset;
        this.height = height;
        this.width = width;
        this.maxCol = source.getLength();
    }

    @Override
    public Formattable getElementAt(int row, int col)
    {
        // With offsets (2, -1), a request for (0, 0) maps to source (2, -1), which lies left of
        // the row, so fallback is returned. getOffset(row) bounds the column separately for each
        // row.
        row += this.rowOffset;
        if (row >= 0 && row < this.source.getCount())
        {
            col += this.colOffset;
            return col >= 0 && col < this.source.getOffset(row) ? this.source.sliceAt(row, col) : this.fallback;
        }
        return this.fallback;
    }

    @Override
    public Object accept(int rowCount, int columnCount, CellCalculator calculator)
    {
        return this.source.readRange(rowCount, columnCount, calculator);
    }

    @Override
    public Object visit(DrawSink sink)
    {
        // Sink calls come in this order: closePath with the height, then one quadTo for any rows
        // above the source. Each row then gets an arcTo when it ends before colOffset, or else a
        // lineTo followed by per-cell events. A final quadTo covers any rows below the source.
        sink.closePath(this.height);
        int row = this.rowOffset;
        if (row < 0)
        {
            // Rows above the source are reported as one block, from window row 0 to -rowOffset.
            sink.quadTo(0, -row, this.width);
            row = 0;
        }

        int count = this.source.getCount();
        // Stops at the source's last row or the window's bottom, whichever comes first.
        int nextOffset = Math.min(count, this.height + this.rowOffset);

        while (row < nextOffset)
        {
            int rowOffset = this.source.getOffset(row);

            if (this.colOffset >= rowOffset)
            {
                sink.arcTo(row - this.rowOffset, this.width);
            }
            else
            {
                sink.lineTo(row, this.width);
                int firstCol = this.colOffset;
                int col;

                // A negative colOffset leaves -colOffset blank columns at the left, which are
                // reported as one moveTo.
                if (firstCol < 0)
                {
                    sink.moveTo(0, -firstCol);
                    col = 0;
                }
                else
                {
                    col = firstCol;
                }

                // Cells run up to the row's end or the window's right edge, whichever comes first;
                // each cubicTo passes the window column, the source row and the source column.
                int cursorPos = Math.min(rowOffset, this.width + this.colOffset);

                while (col < cursorPos)
                {
                    sink.cubicTo(col - this.colOffset, row, col);
                    ++col;
                }

                // Any gap between the row's end and the window's right edge is reported as a
                // moveTo from that window column to the width.
                int wm1 = cursorPos - this.colOffset;
                int width = this.width;
                if (wm1 < width)
                {
                    sink.moveTo(wm1, width);
                }
            }

            ++row;
        }

        // Example: with rowOffset -1, height 3 and one source row, quadTo(0,1,width) comes first
        // and then row 0. Here j is 2, so quadTo(2,3,width) covers the last window row.
        int j = nextOffset - this.rowOffset;
        int height = this.height;

        if (j < height)
        {
            sink.quadTo(j, height, this.width);
        }

        return sink.build();
    }

    @Override
    public void appendElement(int rowCount, int colCount, StringBuilder builder, FormulaRenderer renderer)
    {
        this.source.writeRange(rowCount, colCount, builder, renderer);
    }

    @Override
    public int getRows()
    {
        return this.height;
    }

    @Override
    public int getColumns()
    {
        return this.width;
    }

    @Override
    public Formattable getDefault()
    {
        return this.fallback;
    }

    @Override
    public Formattable withFormat(CellCalculator calculator)
    {
        // Only the top-left cell is formatted. A null cell becomes EmptyValue, and a corner
        // outside the source returns fallback unformatted.
        if (this.rowOffset >= 0 && this.rowOffset < this.source.getCount() && this.colOffset >= 0 && this.colOffset < this.source.getOffset(this.rowOffset))
        {
            Formattable value = this.source.sliceAt(this.rowOffset, this.colOffset);
            return value == null ? EmptyValue.INSTANCE : value.withFormat(calculator);
        }
        else
        {
            return this.fallback;
        }
    }

    @Override
    public Formattable merge(Formattable value)
    {
        // Nothing is combined: an equal value gives this window back, and anything else gives
        // null.
        return this.equalsValue(value) ? this : null;
    }

    @Override
    public Object copyValue()
    {
        return this.source.getData();
    }

    @Override
    public boolean equalsValue(Formattable value)
    {
        // Windows match only on identical bounds, the same source data object by reference, and
        // equal fallbacks. The count of 12 is the same code this class passes when building range
        // views in getBorder.
        if (value.getCount() == 12 && value instanceof SheetWindow)
        {
            SheetWindow window = (SheetWindow)value;
            return this.height == window.height && this.rowOffset == window.rowOffset && this.width == window.width && this.colOffset == window.colOffset && this.source.getData() == window.source.getData() && this.fallback.equalsValue(window.fallback);
        }
        else
        {
            return false;
        }
    }

    @Override
    public RangeView getBorder(CellCalculator calculator, boolean flag)
    {
        // A one-row window becomes a table over that source row, or a constant fallback row when
        // the row lies outside the source; taller windows get a range cursor.
        if (this.height == 1)
        {
            if (this.rowOffset >= 0 && this.rowOffset < this.source.getCount())
            {
                ValueMatrix formula = this.source.getEntry(this.rowOffset);
                return new PrecomputedTable(formula, false, this.colOffset, this.width, 12, this.fallback, 0, false);
            }
            else
            {
                return new ConstantArray(this.fallback, 12, 1, this.width);
            }
        }
        else
        {
            return new SheetRangeCursor(this.source, this.rowOffset, this.colOffset, null, this.height, this.width, 12, this.fallback, 0, 0, false, false, this.width);
        }
    }

    @Override
    public Formattable withOptions(int[] size, CellCalculator calculator, boolean flag)
    {
        // size is both input and output: it supplies the requested row and column and is
        // overwritten with the window's height and width. For example, {1,0} on a 3-by-2 window
        // returns the cell at (rowOffset+1, colOffset) and leaves size as {3,2}.
        int row = size[0];
        int rows = size[0] = this.height;
        int col = size[1];
        int cols = size[1] = this.width;

        if (row < rows && col < cols)
        {
            row += this.rowOffset;
            if (row >= 0 && row < this.source.getCount())
            {
                col += this.colOffset;
                return col >= 0 && col < this.source.getOffset(row) ? this.source.sliceAt(row, col) : this.fallback;
            }
            return this.fallback;
        }

        // requested position lies outside this window: #N/A, as NodeWrapper.withOptions gives
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public boolean isItalicAt(CellCalculator calculator)
    {
        // These three checks describe shape alone: one column, one row, one cell.
        return this.width == 1;
    }

    @Override
    public boolean isUnderlinedAt(CellCalculator calculator)
    {
        return this.height == 1;
    }

    @Override
    public boolean isStrikeAt(CellCalculator calculator)
    {
        return this.height == 1 && this.width == 1;
    }

    @Override
    public int getLevel(CellCalculator calculator, int code)
    {
        // Multi-cell windows report level 2, except for code 96; single cells report 0.
        return code != 96 && (this.height > 1 || this.width > 1) ? 2 : 0;
    }

    @Override
    public TwoDimensionalType createSub(int yOffset, int heightParam, int xOffset, int widthParam)
    {
        // A request for the whole window returns the window itself.
        if (yOffset == 0 && xOffset == 0 && widthParam == this.width && heightParam == this.height)
        {
            return this;
        }
        else
        {
            int nextRow = yOffset + this.rowOffset;
            int nextRowNext = nextRow + heightParam;
            int rowCount0 = this.source.getCount();

            // A sub-range with no rows or no columns in the source becomes a block of fallback
            // values. The column test uses maxCol from construction, not the length of each row.
            if (nextRowNext > 0 && nextRow < rowCount0)
            {
                int nextCol = xOffset + this.colOffset;

                if (nextCol + widthParam > 0 && nextCol < this.maxCol)
                {
                    // Single-row requests and requests starting on the last source row repeat one
                    // source row. A request that starts above the source and ends at row 1 repeats
                    // row 0. In each case, a missing row or a start column past the row's end
                    // gives a fallback block instead.
                    if (heightParam == 1)
                    {
                        ValueMatrix rowEx = this.source.getEntry(nextRow);
                        return rowEx != null && nextCol < rowEx.getCount() ? new RepeatNode(rowEx, false, nextCol, widthParam, 0, 1, this.fallback) : new RepeatNode2(this.fallback, heightParam, widthParam);
                    }
                    else if (nextRow == this.source.getCount() - 1)
                    {
                        ValueMatrix rowEx = this.source.getEntry(nextRow);
                        return rowEx != null && nextCol < rowEx.getCount() ? new RepeatNode(rowEx, false, nextCol, widthParam, 0, heightParam, this.fallback) : new RepeatNode2(this.fallback, heightParam, widthParam);
                    }
                    else if (nextRowNext == 1)
                    {
                        // For example, rowOffset 0, yOffset -2 and heightParam 3 cover rows -2 to
                        // 0, so only row 0 lies in the source.
                        ValueMatrix rowEx = this.source.getEntry(0);
                        return rowEx != null && nextCol < rowEx.getCount() ? new RepeatNode(rowEx, false, nextCol, widthParam, heightParam - 1, heightParam, this.fallback) : new RepeatNode2(this.fallback, heightParam, widthParam);
                    }
                    else
                    {
                        // Any other overlapping request becomes a new window on the same source
                        // and fallback, with its offsets made absolute.
                        return new SheetWindow(this.source, nextRow, heightParam, nextCol, widthParam, this.fallback);
                    }
                }
                else
                {
                    return new RepeatNode2(this.fallback, heightParam, widthParam);
                }
            }
            else
            {
                return new RepeatNode2(this.fallback, heightParam, widthParam);
            }
        }
    }
}
