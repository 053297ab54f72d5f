/*
 * Walks the cells of a sheet that fall inside an IntervalSet. The constructor computes one
 * bounding rectangle over the set's rows and spans and opens a delegate iterator over it. isEmpty
 * and advance then step the delegate, skipping cells whose row the set lacks or whose column range
 * it does not cover. lastState caches the current row, so the row test runs once per row. Despite
 * its name, isEmpty acts as move-next: true means a matching cell is current.
 */
package app.chart;

public class FilteredIterator extends Profile {

    public IntervalSet source;
    public Profile delegate;
    public int lastState;

    public FilteredIterator(IntervalSet source, WorksheetCells sheet, boolean flag) {
        this.lastState = -1;
        this.source = source;
        CellRect range;
        if ((source.size < 1) && (source.spanCount < 1)) {
            range = CellRect.EMPTY;
        } else {
            // bounding rectangle of all rows and spans of the source
            int top = Integer.MAX_VALUE;
            int index = 0;
            int left;
            int bottom;
            int right;
            if (source.size > 0) {
                short[] keys = source.keys;
                // The first and last keys are taken as the extremes, which relies on keys being
                // sorted ascending.
                left = keys[0];
                bottom = keys[(source.size - 1)];
                right = 0;
                // Element 1 of each row array feeds the minimum, and the element at the index
                // stored in element 0 feeds the maximum.
                for (int rowIndex = 0; rowIndex < source.size; rowIndex++) {
                    int[] row = source.rows[rowIndex];
                    if (row[1] < top) {
                        top = row[1];
                    }

                    if (row[row[0]] > right) {
                        right = row[row[0]];
                    }
                }
            } else {
                // With no rows, these starting values let the span loop set every bound: MAX_VALUE
                // for the minimum and 0 for the maxima.
                bottom = 0;
                left = Integer.MAX_VALUE;
                right = 0;
            }

            if (source.spanCount > 0) {
                // Only the first span's firstRow is compared, so spans are taken to be ordered by
                // first row.
                int firstTop = source.spans[0].firstRow;
                if (firstTop < top) {
                    top = firstTop;
                }

                for (; index < source.spanCount; index++) {
                    CellRect span = source.spans[index];
                    if (span.lastRow > right) {
                        right = span.lastRow;
                    }

                    if (span.firstCol < left) {
                        left = span.firstCol;
                    }

                    if (span.lastCol > bottom) {
                        bottom = span.lastCol;
                    }
                }
            }

            range = CellRect.create(top, left, right, bottom);
        }

        // A single column uses CellIterator; anything else uses CellCursor.
        if (range.isSingleColumn()) {
            this.delegate = new CellIterator(sheet, range.firstRow,
                    range.lastRow, range.firstCol, flag, 5, false);
        } else {
            this.delegate = new CellCursor(sheet, range, flag,
                    5);
        }

    }

    @Override
    public boolean isEmpty() {
        // An exhausted delegate ends the walk with false.
        if (!this.delegate.moveNext()) {
            return false;
        }

        // On a new row the row is cached first. If the set lacks it, advance(false) skips its
        // remaining cells.
        if (this.lastState != this.delegate.getCount()) {
            this.lastState = this.delegate.getCount();
            if (!this.source.containsValue(this.lastState)) {
                return this.advance(false);
            }
        }
        // Within a known row, a cell outside the set's ranges hands over to advance(true) to find
        // the next match.
        return (this.source.containsRange(this.lastState, this.delegate.getValueCell().kind)) ? true : this.advance(true);
    }

    @Override
    public Object getValue() {
        return this.delegate.getValueCell().toDetached();
    }

    /**
     * The flag says whether the current row is in the set, and it is re-evaluated only when the
     * row changes. Suppose row 5 is absent: its cells are skipped with no containsRange calls. If
     * row 6 is present, its first cell is tested at once.
     */
    public final boolean advance(boolean flag) {
        boolean retFlag = flag;
        while (this.delegate.moveNext()) {
            if (this.lastState != this.delegate.getCount()) {
                this.lastState = this.delegate.getCount();
                if (this.source.containsValue(this.lastState)) {
                    if (!this.source.containsRange(this.lastState,
                            this.delegate.getValueCell().kind)) {
                        retFlag = true;
                        continue;
                    } else {
                        return true;
                    }
                } else {
                    retFlag = false;
                    continue;
                }
            }

            if (!retFlag || !this.source.containsRange(this.lastState, this.delegate.getValueCell().kind)) continue;

            return true;
        }

        return false;
    }

    @Override
    public void reset() {
        this.delegate.rewind();
    }

    @Override
    public int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public CellValue2 getValueCell() {
        return this.delegate.getValueCell().toDetached();
    }
}
