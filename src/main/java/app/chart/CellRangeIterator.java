/*
 * Presents one column, columnIndex, of a wrapped RangeView as a range one high, and reports the
 * inner column count as its width. Cell queries go to isColumnSet, which scans forward from
 * lastRow through the inner view's hasCell, getIndex and getPriority, so rows are expected in
 * rising order. refresh rewinds the scan to before row 0.
 */
package app.chart;

public class CellRangeIterator extends WrapperNode {
    public int lastRow;
    public int columnIndex;
    public int lastIndex;

    public CellRangeIterator(RangeView inner, int columnIndex) {
        super(inner);
        this.columnIndex = columnIndex;
        // lastIndex is the last position the scan in isLocked may reach.
        this.lastIndex = this.inner.getColumnCount() - 1;
    }

    @Override
    public int getFirstRow() {
        return 0;
    }

    @Override
    public RangeView wrap(RangeView cursor) {
        return new CellRangeIterator(cursor, this.columnIndex);
    }

    @Override
    public int getColumnSpan() {
        return this.inner.getRowStart();
    }

    @Override
    public boolean isColumnSet(int row) {
        // Asking again for the row last reached answers true with no scan.
        if (row == this.lastRow) {
            return true;
        }
        // Stepping back one lets the first increment in isLocked land exactly on row.
        this.lastRow = row - 1;
        if (isLocked()) {
            return true;
        }
        // A miss leaves the position before row so a repeat query scans again.
        this.lastRow = row - 1;
        return false;
    }

    @Override
    public int getColumnCount() {
        return this.lastIndex + 1;
    }

    @Override
    public int getHeight() {
        return 1;
    }

    @Override
    public int getDepth() {
        return this.inner.getOrder();
    }

    @Override
    public RangeView sliceColumn(int row) {
        return new ConstantRef(this.inner.getCellOrNull(row, this.columnIndex), this.inner.getRowCount());
    }

    @Override
    public int getWidth() {
        return this.lastIndex + 1;
    }

    @Override
    public boolean hasCell(int row, int column) {
        return isColumnSet(row);
    }

    @Override
    public void refresh() {
        // -1 makes the next scan begin at row 0.
        this.lastRow = -1;
        this.inner.refresh();
    }

    @Override
    public Formattable getCellOrNull(int row, int column) {
        return this.inner.getCellOrNull(row, this.columnIndex);
    }

    @Override
    public Formattable getActiveCell() {
        return this.inner.getActiveCell();
    }

    @Override
    public RangeView sliceRow(int row) {
        return this;
    }

    // Advances to the next row that holds a cell in this column.
    @Override
    public boolean isLocked() {
        // Once the scan is at lastIndex there is nothing further to visit.
        if (this.lastRow == this.lastIndex) {
            return false;
        }
        this.lastRow++;
        if (!this.inner.hasCell(this.lastRow, this.columnIndex)) {
            return false;
        }
        // Jumps to the position the inner view reached, which may lie past the requested one.
        this.lastRow = this.inner.getIndex();
        if (this.inner.getPriority() == this.columnIndex) {
            return true;
        }
        if (this.lastRow == this.lastIndex) {
            return false;
        }
        while(true) {
            // When the inner view's cell lies past columnIndex, the scan moves on a row; otherwise
            // it asks again from the same position.
            if (this.inner.getPriority() > this.columnIndex) {
                this.lastRow++;
            }
            if (!this.inner.hasCell(this.lastRow, this.columnIndex)) {
                return false;
            }
            this.lastRow = this.inner.getIndex();
            if (this.inner.getPriority() == this.columnIndex) {
                return true;
            }
            if (this.lastRow == this.lastIndex) {
                return false;
            }
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getStart() {
        return this.lastRow;
    }

    @Override
    public int getEnd() {
        return 0;
    }

    @Override
    public int getIndex() {
        return this.lastRow;
    }
}
