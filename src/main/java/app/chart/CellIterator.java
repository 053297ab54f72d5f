/*
 * Walks the rows of a sheet range and, for each row that has a cell in one target column, exposes
 * that cell's value. The constructor asks the sheet's layout store for a row segment covering
 * startRow to endRow. isEmpty clears the per-row caches and moves the cursor to the next row that
 * contains the column, returning true while such a row was found. getValueCell and getValue then
 * read and wrap that cell lazily, once per row, and reset rewinds the segment so the walk can
 * start again.
 */
package app.chart;

public class CellIterator extends AbstractNodeSource {
    /**
     * Bit view of the current row; null until the first advance and again after reset, so getCount
     * and getValueCell need a successful isEmpty first.
     */
    public BitArray cursor;
    public AbstractState segment;
    public Cell7 cachedResult;
    public CellValue2 cachedRef;
    public CellValue2 reuseBase;
    public short colIndex;
    public int matchIndex;
    public int flagBits;
    public boolean exhausted;
    public boolean reuseRef;
    public boolean hasEnd;
    public RowView cacheKey;

    public CellIterator(WorksheetCells sheet, int startRow, int endRow, int targetCol, boolean allowReuse, int flags, boolean restoreState) {
        this.colIndex = (short)targetCol;
        LayoutStore store = sheet.cellData;
        CellValue2 reuse = null;
        // Three cases: a cached index with reuse reads every row into one shared CellValue2; a
        // cached index without reuse reads into a fresh object each time; an uncached index sets
        // reuseRef but leaves reuseBase null.
        if (sheet.cellIndex.isCached()) {
            if (allowReuse) {
                this.reuseRef = true;
                reuse = new CellValue2();
            } else {
                this.reuseRef = false;
            }
        } else {
            this.reuseRef = true;
        }

        this.reuseBase = reuse;
        this.segment = store.rows.rangeOf(startRow, endRow, false);
        this.matchIndex = -1;
        // No segment means the range holds no rows, so the iterator starts exhausted and isEmpty
        // never advances.
        if (this.segment == null) {
            this.exhausted = true;
        } else {
            this.exhausted = false;
            if (restoreState) {
                // Clears the lowest bit of the read flags, e.g. flags 5 become 4.
                this.flagBits = flags & -2;
                // hasEnd ends true only when state is restored into an inactive segment; isEmpty
                // then repositions the segment at the cursor's last index before each advance.
                if (this.segment.isActive()) {
                    this.hasEnd = false;
                    return;
                }

                this.hasEnd = true;
                return;
            }
        }

        this.hasEnd = false;
        this.flagBits = flags;
    }

    @Override
    public Object getValue() {
        if (this.cachedResult == null) {
            if (this.cacheKey == null) {
                this.cacheKey = this.segment.getTarget();
            }

            // The last argument is true when the cell was read into the shared reuseBase object.
            this.cachedResult = new Cell7(this.cacheKey, this.matchIndex, this.getValueCell(), this.cachedRef == this.reuseBase);
        }

        return this.cachedResult;
    }

    @Override
    public boolean isEmpty() {
        if (this.exhausted) {
            return false;
        } else {
            // Drops the previous row's cell, result and key so the getters read the new row.
            this.cachedRef = null;
            this.cachedResult = null;
            this.cacheKey = null;
            if (this.hasEnd && this.cursor != null) {
                this.segment.reset2();
                this.segment.setRange(this.cursor.lastIndex(), this.segment.getMode());
            }

            this.advanceCursor();
            return !this.exhausted;
        }
    }

    @Override
    public void reset() {
        if (this.segment != null) {
            if (this.hasEnd) {
                this.segment.reset2();
                this.segment.setRange(-1, -1);
            }

            this.segment.reset();
            this.exhausted = false;
            this.cursor = null;
        }
    }

    @Override
    public int getCount() {
        // Returns the current row's last index; with no cursor yet this throws
        // NullPointerException.
        return this.cursor.lastIndex();
    }

    @Override
    public CellValue2 getValueCell() {
        if (this.cachedRef == null) {
            this.cachedRef = this.reuseRef
                    ? this.cursor.readInto(this.matchIndex, this.reuseBase, this.flagBits)
                    : this.cursor.readInto(this.matchIndex, new CellValue2(), this.flagBits);
        }

        return this.cachedRef;
    }

    @Override
    public BitArray getSource() {
        return this.cursor;
    }

    /**
     * Advances the segment until a row's findColumn finds the target column, leaving cursor and
     * matchIndex on that row; if the segment runs out first, exhausted is set and cursor stays on
     * the last row tried.
     */
    public final void advanceCursor() {
        if (!this.segment.advance()) {
            this.exhausted = true;
        } else {
            this.cursor = this.segment.getSource();
            if ((this.matchIndex = this.cursor.findColumn(this.colIndex)) <= -1) {
                while (this.segment.advance()) {
                    this.cursor = this.segment.getSource();
                    if ((this.matchIndex = this.cursor.findColumn(this.colIndex)) > -1) {
                        return;
                    }
                }

                this.exhausted = true;
            }
        }
    }
}
