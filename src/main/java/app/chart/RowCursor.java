/*
 * Walks the rows of a worksheet's cell store range by range. getLayout advances to the next range
 * and opens a row cursor on it, getTheme steps that cursor and reads the current row through
 * readRow with firstBlock, and getRoot wraps that row in a Cell7 built on a lazily created
 * RowView. The calls must nest in that order: getLayout clears the cached RowView and getTheme
 * clears the cached Cell7, so each is rebuilt for a new range or row.
 */
package app.chart;

public class RowCursor implements PartSource
{
    public RowView rowCursor;
    public Cell7 valueRange;
    public BitArray sheetRange;
    public Cursor2 cursor;
    public CellValue2 currentBlock;
    public int rowIndex;
    public boolean cursorDone;
    public WorksheetCells workbook;
    public AbstractState valueSource1;
    public int startIndex;
    public int endIndex;
    public boolean sourceDone;
    public CellValue2 firstBlock;

    /**
     * When the store has no matching range, getLayout returns null from the first call.
     */
    public RowCursor( WorksheetCells wsc, int sourceFrom, int startIndex, int sourceTo, int endIndex )
    {
        WorksheetCells data = wsc;
        workbook = data;
        DrawingTable font = data.cellIndex;
        // The range source is fetched once here for the from and to bounds; a null result marks
        // the cursor finished at once.
        valueSource1 = data.cellData.rows.rangeAt(sourceFrom, sourceTo, false);
        this.startIndex = startIndex; this.endIndex = endIndex;
        if (valueSource1 == null)
        {
            sourceDone = true;
            firstBlock = null;
        }
        else
        {
            sourceDone = false;
            firstBlock = new CellValue2();
        }
    }

    /**
     * Bounds of -1 make getLayout use cursorFrom.
     */
    public RowCursor( WorksheetCells wsc ) {
        this(wsc, -1,-1,-1,-1);
    }

    @Override
    public BitArray getLayout()
    {
        rowCursor = null;
        if (sourceDone)
        {
            return null;
        }
        if (!valueSource1.advance()) { sourceDone = true; return null; }
        sheetRange = valueSource1.current();
        Cursor2 p;
        // Both bounds negative, as the one-argument constructor gives, selects cursorFrom;
        // otherwise cursorRange receives startIndex and endIndex.
        if (startIndex < 0 && endIndex < 0)
        {
            p = sheetRange.cursorFrom(startIndex, endIndex, false);
        }
        else
        {
            p = sheetRange.cursorRange(startIndex, endIndex, false);
        }
        cursor = p;
        // A null cursor leaves the range with no rows, so getTheme and getRoot return null until
        // the next getLayout.
        cursorDone = cursor == null;
        return sheetRange;
    }

    /**
     * Call only after getLayout returned a range. A negative row index ends the range.
     */
    @Override
    public CellValue2 getTheme()
    {
        valueRange = null;
        if (cursorDone)
        {
            return null;
        }
        int cellIndex = rowIndex = cursor.next();
        if (cellIndex < 0) {
            cursorDone = true;
            return null;
        }
        currentBlock = sheetRange.readRow(rowIndex, firstBlock, 7);
        return currentBlock;
    }

    @Override
    public Cell7 getRoot()
    {
        if (sourceDone || cursorDone) return null;
        if (valueRange == null)
        {
            RowView rowView = !sourceDone ? (rowCursor != null ? rowCursor :
                    (rowCursor = new RowView(workbook, null, sheetRange, false))
                    ) : null;

            // The wrapped cells are writable only when the range is not protected.
            valueRange = new Cell7(rowView, rowIndex, currentBlock, !sheetRange.isProtected());
        }

        return valueRange;
    }
}
