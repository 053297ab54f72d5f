package app.chart;

public class RangeIterator extends BoundedRange {
    public RangeIterator(RangeView cursor, int width) {
        super(cursor, width);
    }

    @Override
    public int getStart() {
        return 0;
    }

    @Override
    public int getLastRow() {
        int row = this.cursor.getLastRow();
        return row < 0 ? this.sentinel : row;
    }

    @Override
    public int getStepCount() {
        return this.width - 1;
    }

    @Override
    public RangeView nextRange() {
        RangeView next = this.cursor.nextRange();
        return next == null ? null : new RangeIterator(next, this.width);
    }

    @Override
    public Formattable getCornerCell() {
        return this.cursor.getCornerCell();
    }

    @Override
    public boolean hasNext() {
        return this.cursor.hasNext();
    }

    @Override
    public int getFirstRow() {
        int col = this.cursor.getFirstRow();
        return col < 0 ? this.sentinel : col;
    }

    /**
     * Places the iterator on row index. A pos below sentinel asks the inner cursor: if its entry
     * lies on this row, values come from the cursor, otherwise the row reads as empty. Any other
     * pos keeps that position and looks ahead for the cursor's entry.
     */
    @Override
    public boolean seek(int index, int pos) {
        if (pos < this.sentinel) {
            if (this.cursor.seek(index, pos)) {
                this.valid = true;
                this.rowOffset = this.cursor.getIndex();
                this.colOffset = this.cursor.getPriority();
                if (this.rowOffset == index) {
                    this.rowIndex = this.rowOffset;
                    this.position = this.colOffset;
                    this.active = true;
                } else {
                    this.rowIndex = index;
                    this.position = this.sentinel;
                    this.active = false;
                }
            } else {
                this.valid = false;
                this.active = false;
                this.rowIndex = index;
                this.position = this.sentinel;
            }
            return true;
        } else {
            this.rowIndex = index;
            this.position = pos;
            this.active = false;
            // Looks ahead from the next row, so advance knows where the cursor's next entry lies.
            int next = index + 1;
            if (next < this.height && this.cursor.seek(next, 0)) {
                this.valid = true;
                this.rowOffset = this.cursor.getIndex();
                this.colOffset = this.cursor.getPriority();
            } else {
                this.valid = false;
            }
            return true;
        }
    }

    @Override
    public Formattable getValue() {
        // Positions without a cursor entry on the current row read as NOT_AVAILABLE.
        return this.active ? this.cursor.getValue() : ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public int getMaxIndex() {
        // Width times height minus one. For example, width 4 and height 3 give 11.
        return this.width * this.height - 1;
    }

    @Override
    public Formattable getLastCell() {
        return this.cursor.getLastCell();
    }

    @Override
    public int getLastIndex() {
        return this.height - 1;
    }

    @Override
    public RangeView withFilter(CellCalculator filter) {
        return new RangeIterator(this.cursor.withFilter(filter), this.width);
    }

    /**
     * While active, this follows the inner cursor within the current row. Once the cursor leaves
     * the row it steps one position at a time up to width, then moves on to the next row. It
     * returns false only after the last row.
     */
    @Override
    public boolean advance() {
        int next;
        if (this.active) {
            if (this.cursor.advance()) {
                this.rowOffset = this.cursor.getIndex();
                this.colOffset = this.cursor.getPriority();
                if (this.rowOffset == this.rowIndex) {
                    next = this.cursor.getPriority();
                } else {
                    this.active = false;
                    next = this.sentinel;
                }
            } else {
                this.valid = false;
                this.active = false;
                next = this.sentinel;
            }
        } else if (++this.position < this.width) {
            return true;
        } else {
            ++this.rowIndex;
            if (this.rowIndex >= this.height) {
                return false;
            }
            // Cursor-driven values resume when the row of the look-ahead entry is reached.
            if (this.valid && this.rowIndex == this.rowOffset) {
                this.position = this.colOffset;
                this.active = true;
                return true;
            }
            next = this.sentinel;
        }
        this.position = next;
        return true;
    }
}
