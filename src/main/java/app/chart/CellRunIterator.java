/*
 * Iterates the populated cells of a block spanning rows rowStart..rowEnd and columns
 * colStart..colEnd, read from a SortedEntryList keyed by row whose entries hold column runs. The
 * constructor narrows the entry range by key search, and computeBounds, run lazily by the bounds
 * getters, tightens the row and column extents. Iteration shares cursor, runIterator, segmentStart
 * and entryOffset: refresh rewinds, isLocked steps to the next cell and hasCell seeks. Rows and
 * columns handed to callers are offsets from rowStart and colStart.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class CellRunIterator extends BaseCellIterator {
    public short colEnd;
    public short colStart;
    /**
     * Run under the cursor; its kind field is used as the absolute column.
     */
    public CellValue2 currentRun;
    /**
     * Column of currentRun minus colStart, or -1 before any run has been found.
     */
    public int entryOffset = -1;
    public int firstIndex;
    /**
     * First and last populated rows as offsets from rowStart, or -1 when the block is empty.
     */
    public int firstValidRow;
    public int lastIndex;
    public int lastValidRow;
    public Formattable cachedBounds = null;
    public int rowStart;
    public int rowEnd;
    public int segmentStart = -1;
    /**
     * Columns searched by the run iterators; computeBounds narrows them to the populated span.
     */
    public int spanStart;
    public int spanEnd;
    /**
     * Index of the entry being iterated; a value above lastIndex means finished, and -1 means a
     * single cached cell is still to be reported.
     */
    public int cursor;
    /**
     * Set once computeBounds has run or no entry was found; after that the span and row fields are
     * final.
     */
    public boolean prepared = false;
    public SortedEntryList table = null;
    public RunIterator runIterator = null;

    public CellRunIterator(CellCalculator calc, SortedEntryList entryList, int row1, int col1, int row2, int col2) {
        super(calc, entryList.dirty);
        this.table = entryList;
        this.rowStart = row1;
        this.colStart = (short) col1;
        this.rowEnd = row2;
        this.colEnd = (short) col2;
        this.spanStart = this.colStart;
        this.spanEnd = this.colEnd;
        // A negative result n becomes -n-1, the insertion point. With keys 2, 5, 9 and row1 3, n
        // is -2 and firstIndex is 1.
        int firstKeyIndex = this.table.indexOfKey(row1);
        this.firstIndex = firstKeyIndex;
        if (firstKeyIndex < 0) {
            this.firstIndex = (-firstKeyIndex) - 1;
        }
        // Here -n-2 gives the last entry below row2. With row2 8, n is -3 and lastIndex is 1.
        int lastKeyIndex = this.table.indexOfKey(row2);
        this.lastIndex = lastKeyIndex;
        if (lastKeyIndex < 0) {
            this.lastIndex = (-lastKeyIndex) - 2;
        }
        int last = this.lastIndex;
        int first = this.firstIndex;
        if (last >= first) {
            RecordBuffer bst = this.table.getEntry(first);
            int length = bst.readTotalLength();
            // readTotalLength is used as the entry's row, so subtracting rowStart gives a row
            // offset.
            int firstRow = length - this.rowStart;
            this.firstValidRow = firstRow;
            int lastIndex = this.lastIndex;
            int firstIndex = this.firstIndex;
            if (lastIndex > firstIndex) {
                int lastLength = this.table.getEntry(this.lastIndex).readTotalLength();
                this.lastValidRow = lastLength - this.rowStart;
            } else {
                this.lastValidRow = firstRow;
                this.runIterator = new RunIterator(bst, col1, col2);
            }
            this.cursor = this.firstIndex - 1;
            return;
        }
        // No entry lies in the row range, so the block is empty and is marked prepared so the
        // getters never call computeBounds.
        this.prepared = true;
        this.firstIndex = -1;
        this.lastIndex = -1;
        this.firstValidRow = -1;
        this.lastValidRow = -1;
    }

    public CellRunIterator(CellRunIterator source, CellCalculator calc) {
        super(calc == null ? source.root : calc, source.format);
        this.table = source.table;
        this.rowStart = source.rowStart;
        this.colStart = source.colStart;
        this.rowEnd = source.rowEnd;
        this.colEnd = source.colEnd;
        this.prepared = source.prepared;
        this.firstIndex = source.firstIndex;
        this.lastIndex = source.lastIndex;
        this.firstValidRow = source.firstValidRow;
        this.lastValidRow = source.lastValidRow;
        this.spanStart = source.spanStart;
        this.spanEnd = source.spanEnd;
        this.currentRun = source.currentRun;
        this.cachedBounds = source.cachedBounds;
        this.cursor = source.cursor;
        // A single-row copy builds its own RunIterator unless it serves a prepared single cell
        // from cachedBounds. segmentStart and entryOffset restart at their -1 defaults.
        if (this.firstValidRow >= 0 && this.firstValidRow == this.lastValidRow && !(this.prepared && this.spanStart == this.spanEnd)) {
            this.runIterator = new RunIterator(this.table.getEntry(this.firstIndex), this.colStart, this.colEnd);
        }
    }

    /**
     * Reads current after each true hasNext until a run passes isSentinel. It then sets
     * entryOffset (colStart 3 and kind 7 give 4) and drops cachedBounds, and it returns false when
     * the entry runs out. runIterator must already be set.
     */
    public final boolean advanceToValidRun() {
        if (!this.runIterator.hasNext()) {
            return false;
        }
        this.currentRun = this.runIterator.current;
        if (!isSentinel(this.currentRun)) {
            this.entryOffset = this.currentRun.kind - this.colStart;
            this.cachedBounds = null;
            return true;
        }
        while (this.runIterator.hasNext()) {
            this.currentRun = this.runIterator.current;
            if (!isSentinel(this.currentRun)) {
                this.entryOffset = this.currentRun.kind - this.colStart;
                this.cachedBounds = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a run iterator over spanStart..spanEnd for the cursor's entry and then each later
     * one, until a valid run appears or cursor passes lastIndex. On success it records that
     * entry's row offset in segmentStart.
     */
    public final boolean seekRun() {
        RecordBuffer bst = this.table.getEntry(this.cursor);
        this.runIterator = new RunIterator(bst, this.spanStart, this.spanEnd);
        if (!advanceToValidRun()) {
            do {
                this.cursor++;
                if (this.cursor > this.lastIndex) {
                    return false;
                }
                bst = this.table.getEntry(this.cursor);
                this.runIterator = new RunIterator(bst, this.spanStart, this.spanEnd);
            } while (!advanceToValidRun());
        }
        this.segmentStart = bst.readTotalLength() - this.rowStart;
        return true;
    }

    /**
     * Scans firstIndex..lastIndex once for the populated rows and the narrowest column span, then
     * converts the rows into offsets.
     */
    public final void computeBounds() {
        this.prepared = true;
        // The inverted span is the empty starting point, so the first columns found replace it.
        this.spanStart = this.colEnd + 1;
        this.spanEnd = this.colStart - 1;
        this.firstValidRow = -1;
        // last segment that actually holds cells in the column span
        int lastSeg = 0;
        int i = this.firstIndex;
        while (true) {
            int seg = i;
            if (seg > this.lastIndex) {
                break;
            }
            RecordBuffer seg2 = this.table.getEntry(seg);
            // Until a cell at colStart is seen, each entry is searched for a left edge from
            // colStart and, while spanEnd is below colEnd, for a right edge from colEnd; after
            // that only the right edge is searched. findEntry reports the found column back
            // through scratch.kind.
            if (this.spanStart > this.colStart) {
                this.scratch.kind = this.colStart;
                int beforeIndex = seg2.findEntry(this.scratch, -1, (short) -1, true, false);
                if (beforeIndex > -1) {
                    if (this.spanStart > this.scratch.kind) {
                        this.spanStart = this.scratch.kind;
                    }
                    if (this.firstValidRow < 0) {
                        this.firstValidRow = seg2.readTotalLength();
                        this.firstIndex = seg;
                        this.spanEnd = this.spanStart;
                    }
                    this.lastValidRow = seg2.readTotalLength();
                    if (this.spanEnd < this.colEnd) {
                        short startIndex = this.scratch.kind;
                        this.scratch.kind = this.colEnd;
                        seg2.findEntry(this.scratch, beforeIndex, startIndex, true, true);
                        if (this.spanEnd < this.scratch.kind) {
                            this.spanEnd = this.scratch.kind;
                        }
                    }
                    lastSeg = seg;
                }
            } else {
                this.scratch.kind = this.colEnd;
                int beforeIndex2 = seg2.findEntry(this.scratch, -1, (short) -1, true, true);
                if (beforeIndex2 > -1) {
                    if (this.spanEnd < this.scratch.kind) {
                        this.spanEnd = this.scratch.kind;
                    }
                    if (this.firstValidRow < 0) {
                        this.firstValidRow = seg2.readTotalLength();
                        this.firstIndex = seg;
                    }
                    this.lastValidRow = seg2.readTotalLength();
                    lastSeg = seg;
                }
            }
            i = seg + 1;
        }
        // No entry has cells in the span, so every bound becomes -1, which refresh and hasCell
        // treat as empty.
        if (this.firstValidRow < 0) {
            this.lastValidRow = -1;
            this.spanStart = -1;
            this.spanEnd = -1;
            return;
        }
        // Drops trailing entries that have no cells in the span from the iteration range.
        this.lastIndex = lastSeg;
        // With one populated row, a single column is cached as cachedBounds; otherwise a run
        // iterator is prepared for refresh to reset.
        if (this.firstValidRow == this.lastValidRow) {
            if (this.spanStart == this.spanEnd) {
                this.currentRun = this.table.lookupCell(this.firstValidRow, this.spanStart);
                this.cachedBounds = this.currentRun.toFormattable();
            } else {
                RecordBuffer bst3 = this.table.getEntry(this.firstIndex);
                this.runIterator = new RunIterator(bst3, this.colStart, this.colEnd);
            }
            this.firstValidRow -= this.rowStart;
            this.lastValidRow = this.firstValidRow;
            return;
        }
        this.firstValidRow -= this.rowStart;
        this.lastValidRow -= this.rowStart;
    }

    /**
     * Rewinds to the first populated entry without advancing, so the next isLocked yields the
     * first cell. A prepared single cell sets cursor to -1 instead.
     */
    @Override
    public void refresh() {
        if (this.firstValidRow < 0) {
            return;
        }
        if (this.firstValidRow == this.lastValidRow) {
            if (this.prepared && this.spanStart == this.spanEnd) {
                this.cursor = -1;
                return;
            } else {
                this.cursor = this.firstIndex;
                this.segmentStart = this.firstValidRow;
                this.runIterator.reset();
                return;
            }
        }
        this.cursor = this.firstIndex;
        RecordBuffer seg = this.table.getEntry(this.cursor);
        this.segmentStart = seg.readTotalLength() - this.rowStart;
        this.runIterator = new RunIterator(seg, this.spanStart, this.spanEnd);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Cell count is getColumnCount (rows) times getHeight (columns); for example, 3 rows by 4
     * columns give 12.
     */
    @Override
    public int getWidth() {
        int rows = getColumnCount();
        int cols = getHeight();
        return rows * cols;
    }

    @Override
    public int getHeight() {
        int h = this.colEnd - this.colStart;
        return h + 1;
    }

    @Override
    public int getColumnCount() {
        int h = this.rowEnd - this.rowStart;
        return h + 1;
    }

    /**
     * Steps to the next populated cell, first within the current entry and then through later
     * entries via seekRun. A cursor of -1 yields the cached single cell once, then parks the
     * cursor past lastIndex.
     */
    @Override
    public boolean isLocked() {
        if (this.cursor > this.lastIndex) {
            return false;
        }
        if (this.cursor < 0) {
            this.cursor = this.lastIndex + 1;
            return true;
        }
        if (advanceToValidRun()) {
            return true;
        }
        this.cursor++;
        if (this.cursor > this.lastIndex) {
            return false;
        }
        return seekRun();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Reads index in row-major order with getHeight() columns per row: with 4 columns, index 9 is
     * row 2, column 1. It moves the cursor, because it goes through hasCell.
     */
    @Override
    public boolean isColumnSet(int index) {
        int height = getHeight();
        int dy = index % height;
        int i = index / height;
        return hasCell(i, dy);
    }

    /**
     * Adds the relative first populated column to the Calculations.scaledDiffSum offset for
     * firstValidRow. getColumnSpan does the same with the last row and spanEnd, and getStart with
     * segmentStart and entryOffset.
     */
    @Override
    public int getDepth() {
        if (!this.prepared) {
            computeBounds();
        }
        int i = this.colEnd;
        short i2 = this.colStart;
        int diff = Calculations.scaledDiffSum(i, i2, 1, this.firstValidRow);
        return (this.spanStart + diff) - this.colStart;
    }

    /**
     * Gives random access without using or moving the cursor. It returns format outside the
     * populated rows or span, and when the row has no entry.
     */
    @Override
    public Formattable getCellOrNull(int row, int col) {
        if (row >= this.firstValidRow && row <= this.lastValidRow) {
            int col2 = col + this.colStart;
            if (this.prepared) {
                if (col2 < this.spanStart || col2 > this.spanEnd) {
                    return this.format;
                }
                if (this.firstValidRow == this.lastValidRow && this.spanStart == this.spanEnd && this.cachedBounds != null) {
                    return this.cachedBounds;
                }
            }
            int agg = this.table.indexOfKey(this.rowStart + row);
            if (agg < 0) {
                return this.format;
            }
            RecordBuffer bst = this.table.getEntry(agg);
            return findNode(bst, col2);
        }
        return this.format;
    }

    /**
     * Seeks toward row and col and returns whether a cell was reached; getIndex and getPriority
     * then give that cell's row and column.
     */
    @Override
    public boolean hasCell(int row, int col) {
        if (row > this.lastValidRow) {
            this.cursor = this.lastIndex + 1;
            return false;
        }
        // Before the first populated row, iteration restarts at the first cell.
        if (row < this.firstValidRow) {
            refresh();
            return isLocked();
        }
        // A new row is re-sought by key, taking the next entry when the row is absent, and col is
        // not consulted on this path. segmentStart is -1 until a seek or refresh, so the first
        // in-range call comes here.
        if (row != this.segmentStart) {
            this.cursor = this.table.indexOfKey(this.rowStart + row);
            if (this.cursor < 0) {
                this.cursor = (-this.cursor) - 1;
                if (this.cursor > this.lastIndex) {
                    return false;
                }
                return seekRun();
            }
            return seekRun();
        }
        // On the current row, the current cell answers directly. Otherwise the iterator advances
        // to the absolute column, then to the next valid run, then to later entries unless this is
        // the last populated row.
        if (col == this.entryOffset) {
            return true;
        }
        int column = col + this.colStart;
        if (this.runIterator.advanceTo(column) && !isSentinel(this.currentRun = this.runIterator.current)) {
            this.cachedBounds = null;
            this.entryOffset = this.currentRun.kind - this.colStart;
            return true;
        }
        if (advanceToValidRun()) {
            return true;
        }
        this.cursor++;
        if (row == this.lastValidRow) {
            return false;
        }
        return seekRun();
    }

    @Override
    public int getStart() {
        int i = this.segmentStart;
        int offset = Calculations.scaledDiffSum(this.colEnd, this.colStart, 1, i);
        return this.entryOffset + offset;
    }

    @Override
    public int getIndex() {
        return this.segmentStart;
    }

    @Override
    public int getPriority() {
        return this.entryOffset;
    }

    @Override
    public boolean isVisible() {
        return this.prepared;
    }

    /**
     * The Formattable is built lazily and cached until the cursor moves to another run.
     */
    @Override
    public Formattable getActiveCell() {
        if (this.cachedBounds == null) {
            this.cachedBounds = this.currentRun.toFormattable();
        }
        return this.cachedBounds;
    }

    /**
     * This getter and getEnd give the populated column span relative to colStart, while getOrder
     * and getRowStart give the first and last row offsets.
     */
    @Override
    public int getFirstRow() {
        if (!this.prepared) {
            computeBounds();
        }
        return this.spanStart - this.colStart;
    }

    @Override
    public int getRowStart() {
        if (!this.prepared) {
            computeBounds();
        }
        return this.lastValidRow;
    }

    @Override
    public int getOrder() {
        if (!this.prepared) {
            computeBounds();
        }
        return this.firstValidRow;
    }

    @Override
    public int getEnd() {
        if (!this.prepared) {
            computeBounds();
        }
        return this.spanEnd - this.colStart;
    }

    @Override
    public boolean isMerged() {
        return false;
    }

    @Override
    public int getColumnSpan() {
        if (!this.prepared) {
            computeBounds();
        }
        int diff = Calculations.scaledDiffSum(this.colEnd, this.colStart, 1, this.lastValidRow);
        return (this.spanEnd + diff) - this.colStart;
    }

    /**
     * Slices the absolute column row + colStart across all rows rowStart..rowEnd.
     */
    @Override
    public RangeView sliceRow(int row) {
        return new CharRunIterator(this.root, this.table, row + this.colStart, this.rowStart, this.rowEnd);
    }

    /**
     * Slices the absolute row col + rowStart over colStart..colEnd. When that row has no entry it
     * returns a ConstantArray one row by getHeight() columns.
     */
    @Override
    public RangeView sliceColumn(int col) {
        int agg = this.table.indexOfKey(col + this.rowStart);
        if (agg < 0) {
            return new ConstantArray(null, 11, 1, getHeight());
        }
        return new RangeIterator3(this.root, this.table.getEntry(agg), this.colStart, this.colEnd, this.table.dirty);
    }

    /**
     * Works like sliceRow, but over width rows starting at the absolute row col + rowStart.
     */
    @Override
    public RangeView resizeView(int row, int col, int width, int height) {
        int colStart = col + this.rowStart;
        return new CharRunIterator(this.root, this.table, row + this.colStart, colStart, (colStart + width) - 1);
    }

    /**
     * Cuts the absolute row row + rowStart to width columns: with colStart 2, col 1 and width 3 it
     * covers columns 3..5.
     */
    @Override
    public RangeView cropView(int row, int col, int width, int height) {
        int agg = this.table.indexOfKey(row + this.rowStart);
        if (agg < 0) {
            return new ConstantArray(null, 11, 1, width);
        }
        int colStart = col + this.colStart;
        RecordBuffer bst = this.table.getEntry(agg);
        return new RangeIterator3(this.root, bst, colStart, (colStart + width) - 1, this.table.dirty);
    }

    /**
     * copyView keeps root while resolveRef rebinds to calc; both copy the current position.
     */
    @Override
    public RangeView copyView() {
        return new CellRunIterator(this, this.root);
    }

    @Override
    public RangeView resolveRef(CellCalculator calc) {
        return new CellRunIterator(this, calc);
    }
}
