/*
 * Cursor over positions 0 to count-1 that follows an inner view: isColumnSet jumps to a position
 * and isLocked steps forward one. While dirty is set, current holds the inner view's start, so
 * getActiveCell can tell whether the position lines up with the inner view. Corner and last cells
 * are always not available, and wrap, copyView and resolveRef build new operands around another
 * view with columns as the count.
 */
package app.chart;

public class RangeOperand extends OrientedView {
    public RangeOperand(RangeView baseCursor, int count) {
        super(baseCursor, count);
    }

    @Override
    public int getFirstRow() {
        return 0;
    }

    @Override
    public Formattable getCornerCell() {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public int getColumnSpan() {
        return super.count - 1;
    }

    @Override
    public Formattable getLastCell() {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public int getRowStart() {
        // With count 4 the range runs 0 to 3, or 3 to 0 when transposed, matching getEnd.
        return super.transposed ? super.count - 1 : 0;
    }

    @Override
    public boolean isColumnSet(int idx) {
        this.lastIndex = idx;
        // Any index below count is accepted whether or not the inner view has that column; the
        // inner answer only decides dirty.
        if (idx < super.count) {
            if (super.inner.isColumnSet(idx)) {
                super.dirty = true;
                super.current = super.inner.getStart();
            } else {
                super.dirty = false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public RangeView wrap(RangeView cursor) {
        return new RangeOperand(cursor, super.columns);
    }

    @Override
    public RangeView copyView() {
        RangeView baseView = super.inner.copyView();
        return baseView == null ? null : new RangeOperand(baseView, super.columns);
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public Formattable getActiveCell() {
        // Only at the inner view's current start does the inner active cell show; every other
        // position gets the inner last cell.
        return !super.dirty || super.lastIndex != super.current ? super.inner.getLastCell() : super.inner.getActiveCell();
    }

    @Override
    public RangeView resolveRef(CellCalculator calculator) {
        return new RangeOperand(super.inner.resolveRef(calculator), super.columns);
    }

    @Override
    public boolean isLocked() {
        // Example with count 3, dirty set and current 1: as lastIndex reaches 0 and 1 the call
        // returns true at once, at 2 it moves the inner view on or clears dirty, and at 3 it
        // returns false.
        ++this.lastIndex;
        if (this.lastIndex >= super.count) {
            return false;
        } else {
            if (super.dirty) {
                if (this.lastIndex <= super.current) {
                    return true;
                }

                if (super.inner.moveNext()) {
                    super.current = super.inner.getStart();
                } else {
                    super.dirty = false;
                }
            }

            return true;
        }
    }

    @Override
    public int getEnd() {
        return super.transposed ? 0 : super.count - 1;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
