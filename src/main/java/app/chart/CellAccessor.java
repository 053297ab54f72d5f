/*
 * Finds or adds cells in one row by column number, through row.find, which gives the index of a
 * match or a negative value whose negation minus one is the insertion point. Subclasses supply the
 * positioning members, and every lookup passes the index it reached to markRow. When no start is
 * given, the search begins at getLastIndex. Several public methods just forward to these under
 * other names.
 */
package app.chart;

public abstract class CellAccessor {
    public RowView sheetData;

    public abstract Cell7 cellAt(int index);

    public abstract void flushCells();

    public Cell7 locateCell(int column, int startIndex, boolean lookupOnly, boolean resetCount) {
        // A startIndex of zero or below means the search starts from getLastIndex.
        int e = this.sheetData.row.find(column, startIndex <= 0 ? getLastIndex() : startIndex);
        if (e < 0) {
            // For example, find returning -3 gives i = 3 and an insertion point of 2.
            int i = -e;
            int insertionPoint = i - 1;
            // With lookupOnly nothing is inserted: the row is only marked at the insertion point
            // and null comes back.
            if (lookupOnly) {
                markRow(insertionPoint);
                return null;
            }
            if (resetCount) {
                // resetCount sets the sheet's cachedCount to -1 before the row grows.
                this.sheetData.sheet.cachedCount = -1;
            }
            // maxColumn only ever grows here, and it is stored as a short.
            if (column > this.sheetData.sheet.maxColumn) {
                this.sheetData.sheet.maxColumn = (short) column;
            }
            CellValue2 cellValue = new CellValue2(column);
            int insertedIndex = this.sheetData.row.insert(i - 1, cellValue);
            markRow(insertedIndex);
            return new Cell7(this.sheetData, insertedIndex);
        }
        markRow(e);
        return new Cell7(this.sheetData, e);
    }

    public boolean relocateCell(Cell7 cell, int column, boolean lookupOnly, boolean resetCount) {
        int e = this.sheetData.row.find(column, cell.index);
        if (e < 0) {
            int insertionPoint = -e - 1;
            if (lookupOnly) {
                markRow(insertionPoint);
                return false;
            }
            if (resetCount) {
                this.sheetData.sheet.cachedCount = -1;
            }
            if (column > this.sheetData.sheet.maxColumn) {
                this.sheetData.sheet.maxColumn = (short) column;
            }
            // The cell's existing value object is moved to the new column rather than a new one
            // being made.
            CellValue2 cellValue2 = cell.value;
            cellValue2.setColumn(column);
            int insertedIndex = this.sheetData.row.insert(insertionPoint, cellValue2);
            markRow(insertedIndex);
            // The value is read back from the row at its new index.
            cell.value = this.sheetData.row.readInto(insertedIndex, cellValue2, 7);
            cell.index = insertedIndex;
        } else {
            cell.index = e;
            markRow(cell.index);
            cell.value = this.sheetData.row.readInto(cell.index, cell.value, 7);
        }
        return true;
    }

    /**
     * Returns find's raw result, so callers must treat a negative value as absent; a miss still
     * marks the insertion point.
     */
    public int indexOfCell(int column) {
        int e = this.sheetData.row.find(column, getLastIndex());
        if (e < 0) {
            markRow(-e - 1);
        }
        return e;
    }

    public abstract int getLastIndex();

    public abstract Cell7 peekCell(int index);

    public CellAccessor(RowView sheetData) {
        this.sheetData = sheetData;
    }

    public abstract Cell7 openCell(int index, boolean lookupOnly, boolean resetCount);

    public abstract void markRow(int index);

    // The members above under the names some callers use.
    public Cell7 find(int column, boolean lookupOnly, boolean resetCount) {
        return openCell(column, lookupOnly, resetCount);
    }

    public Cell7 getCell(int column, boolean lookupOnly, boolean resetCount) {
        return openCell(column, lookupOnly, resetCount);
    }

    /** The cell at column, or null when the row has none there. */
    public Cell7 findCell(int column) {
        return openCell(column, true, false);
    }

    public Cell7 insert(int column, int startIndex, boolean lookupOnly, boolean resetCount) {
        return locateCell(column, startIndex, lookupOnly, resetCount);
    }

    public int indexOf(int column) {
        return indexOfCell(column);
    }

    public void reset() {
        flushCells();
    }

    public void setStart(int index) {
        markRow(index);
    }
}
