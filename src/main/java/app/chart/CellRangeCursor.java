/*
 * Walks every position of a rowCount by columnCount grid over the sparse delegate cursor inner,
 * and marks onCell wherever the walk stands on the delegate's current cell. hasCell seeds the walk
 * and records the delegate's cell in startRow and startColumn, taken from getIndex and
 * getPriority. isLocked then steps one position at a time and advances the delegate only after the
 * walk leaves a matched cell. getActiveCell reads the delegate's active cell on a match and its
 * last cell everywhere else.
 */
package app.chart;

public class CellRangeCursor extends AbstractGrid {
    /** The walk position, as hasCell records it and isLocked advances it. */
    public int currentRow;
    public int currentColumn;
    /** Whether the delegate has a cell still ahead (hasCell) and whether the walk stands on it (onCell). */
    public boolean hasCell;
    public boolean onCell;

    public CellRangeCursor(RangeView rangeView_, int width, int height) {
        super(rangeView_, width, height);
    }

    @Override
    public RangeView wrap(RangeView cursor) {
        return new CellRangeCursor(cursor, this.cellWidth, this.cellHeight);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    // Advances to the next position; rows are walked column by column.
    @Override
    public boolean isLocked() {
        // A column overflow wraps to column 0 of the next row, and false comes only after the last
        // row. With 2 rows and 3 columns, the walk from (0,0) visits (0,1), (0,2), (1,0), (1,1)
        // and (1,2), then stops.
        if (++this.currentColumn >= this.columnCount) {
            if (++this.currentRow >= this.rowCount) {
                return false;
            }

            this.currentColumn = 0;
        }

        // The delegate is stepped only here, right after leaving a matched cell, so its next cell
        // is read afresh from getIndex and getPriority.
        if (this.onCell) {
            if (this.inner.isLocked()) {
                this.startRow = this.inner.getIndex();
                this.startColumn = this.inner.getPriority();
                // If the delegate's next cell is the position just reached, onCell stays true
                // without waiting for another step.
                if (this.startColumn == this.currentColumn && this.startRow == this.currentRow) {
                    return true;
                }
            } else {
                // Once the delegate is exhausted, no later position can set onCell again.
                this.hasCell = false;
            }

            this.onCell = false;
        } else if (this.hasCell && this.startColumn == this.currentColumn && this.startRow == this.currentRow) {
            this.onCell = true;
        }

        return true;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public Formattable getActiveCell() {
        return this.onCell ? this.inner.getActiveCell() : this.inner.getLastCell();
    }

    @Override
    public Formattable getLastCell() {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public Formattable getCornerCell() {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public int getFirstRow() {
        return 0;
    }

    @Override
    public int getRowStart() {
        return this.rowCount - 1;
    }

    @Override
    public int getColumnSpan() {
        // This is the last linear index of the grid: 2 rows by 3 columns give 5.
        return this.rowCount * this.columnCount - 1;
    }

    @Override
    public int getEnd() {
        return this.columnCount - 1;
    }

    @Override
    public RangeView copyView() {
        RangeView rangeView_ = this.inner.copyView();
        // A null copy from the delegate gives null here rather than a cursor with nothing inside.
        return rangeView_ == null ? null : new CellRangeCursor(rangeView_, this.cellWidth, this.cellHeight);
    }

    @Override
    public RangeView resolveRef(CellCalculator cellCalculator_) {
        return new CellRangeCursor(this.inner.resolveRef(cellCalculator_), this.cellWidth, this.cellHeight);
    }

    @Override
    public boolean hasCell(int row, int column) {
        this.currentRow = row;
        this.currentColumn = column;
        // Only the row is bounded and the column is taken as given. True comes back even when the
        // delegate has no cell, because the grid position itself still exists.
        if (row >= this.rowCount) {
            return false;
        } else {
            if (this.inner.hasCell(row, column)) {
                this.hasCell = true;
                this.startRow = this.inner.getIndex();
                this.startColumn = this.inner.getPriority();
                this.onCell = this.startRow == this.currentRow && this.startColumn == this.currentColumn;
            } else {
                this.hasCell = false;
                this.onCell = false;
            }

            return true;
        }
    }
}
