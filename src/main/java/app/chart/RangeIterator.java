package app.chart;

public class RangeIterator extends BoundedRange {
    public RangeIterator(RangeView cursor, int width) {
        super(cursor, width);
    }

    @Override
    public RangeView wrap(RangeView cursor) {
        return new RangeIterator(cursor, this.factor);
    }

    @Override
    public int getStart() {
        return 0;
    }

    @Override
    public int getOrder() {
        int row = this.inner.getOrder();
        return row < 0 ? this.primaryDim : row;
    }

    @Override
    public int getEnd() {
        return this.factor - 1;
    }

    @Override
    public RangeView copyView() {
        RangeView next = this.inner.copyView();
        return next == null ? null : new RangeIterator(next, this.factor);
    }

    @Override
    public Formattable getCornerCell() {
        return this.inner.getCornerCell();
    }

    @Override
    public boolean isVisible() {
        return this.inner.isVisible();
    }

    @Override
    public int getFirstRow() {
        int col = this.inner.getFirstRow();
        return col < 0 ? this.primaryDim : col;
    }

    /**
     * Places the iterator on row index. A pos below primaryDim asks the inner cursor: if its entry
     * lies on this row, values come from the cursor, otherwise the row reads as empty. Any other
     * pos keeps that position and looks ahead for the cursor's entry.
     */
    @Override
    public boolean hasCell(int index, int pos) {
        if (pos < this.primaryDim) {
            if (this.inner.hasCell(index, pos)) {
                this.hasStart = true;
                this.rowOffset = this.inner.getIndex();
                this.colOffset = this.inner.getPriority();
                if (this.rowOffset == index) {
                    this.currentStart = this.rowOffset;
                    this.currentEnd = this.colOffset;
                    this.hasEnd = true;
                } else {
                    this.currentStart = index;
                    this.currentEnd = this.primaryDim;
                    this.hasEnd = false;
                }
            } else {
                this.hasStart = false;
                this.hasEnd = false;
                this.currentStart = index;
                this.currentEnd = this.primaryDim;
            }
            return true;
        } else {
            this.currentStart = index;
            this.currentEnd = pos;
            this.hasEnd = false;
            // Looks ahead from the next row, so isLocked knows where the cursor's next entry lies.
            int next = index + 1;
            if (next < this.secondaryDim && this.inner.hasCell(next, 0)) {
                this.hasStart = true;
                this.rowOffset = this.inner.getIndex();
                this.colOffset = this.inner.getPriority();
            } else {
                this.hasStart = false;
            }
            return true;
        }
    }

    @Override
    public Formattable getActiveCell() {
        // Positions without a cursor entry on the current row read as NOT_AVAILABLE.
        return this.hasEnd ? this.inner.getActiveCell() : ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public int getColumnSpan() {
        // factor times secondaryDim minus one. For example, factor 4 and secondaryDim 3 give 11.
        return this.factor * this.secondaryDim - 1;
    }

    @Override
    public Formattable getLastCell() {
        return this.inner.getLastCell();
    }

    @Override
    public int getRowStart() {
        return this.secondaryDim - 1;
    }

    @Override
    public RangeView resolveRef(CellCalculator filter) {
        return new RangeIterator(this.inner.resolveRef(filter), this.factor);
    }

    /**
     * While hasEnd, this follows the inner cursor within the current row. Once the cursor leaves
     * the row it steps one position at a time up to factor, then moves on to the next row. It
     * returns false only after the last row.
     */
    @Override
    public boolean isLocked() {
        int next;
        if (this.hasEnd) {
            if (this.inner.isLocked()) {
                this.rowOffset = this.inner.getIndex();
                this.colOffset = this.inner.getPriority();
                if (this.rowOffset == this.currentStart) {
                    next = this.inner.getPriority();
                } else {
                    this.hasEnd = false;
                    next = this.primaryDim;
                }
            } else {
                this.hasStart = false;
                this.hasEnd = false;
                next = this.primaryDim;
            }
        } else if (++this.currentEnd < this.factor) {
            return true;
        } else {
            ++this.currentStart;
            if (this.currentStart >= this.secondaryDim) {
                return false;
            }
            // Cursor-driven values resume when the row of the look-ahead entry is reached.
            if (this.hasStart && this.currentStart == this.rowOffset) {
                this.currentEnd = this.colOffset;
                this.hasEnd = true;
                return true;
            }
            next = this.primaryDim;
        }
        this.currentEnd = next;
        return true;
    }
}
