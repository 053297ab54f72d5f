/*
 * A one-dimensional view laid out as a row when reversed is set and as a column otherwise,
 * covering width positions from offsetValue. recomputeRange turns that window into the index range
 * count..offset of the sorted ids, and count equal to offset means no cells. prepare moves the
 * window with the calculator's position relative to anchor, then calls onShift.
 */
package app.chart;

import java.util.Arrays;

public abstract class SliceView extends AbstractRange {

    public boolean reversed;
    public int width;
    public int offsetValue;
    public int anchor;

    @Override
    public int getFirstRow() {
        return this.count == this.offset ? -1 : (this.reversed ? 0 : getDepth());
    }

    public abstract void onShift();

    @Override
    public void prepare(CellCalculator calculator) {
        // A negative anchor turns shifting off.
        if (this.anchor >= 0) {
            // Example: anchor 3 and a position of 5 add 2 to offsetValue and move anchor to 5.
            int n = this.reversed ? calculator.row : calculator.col;

            if (n != this.anchor) {
                this.offsetValue += n - this.anchor;

                this.anchor = n;
                onShift();
            }
        }
    }

    @Override
    public RangeView cropView(int i, int start, int end, int i3) {
        // Across the slice the result is a constant of one cell; along it, the full span returns
        // this and any other span a bounded copy.
        if (this.reversed) {
            Formattable entry = getCellAt(i);
            return new ConstantRef(entry, i3);
        } else if (start == 0 && end == this.width) {
            return this;
        } else {
            return copyWithBounds(start, end);
        }
    }

    public abstract SliceView copyWithBounds(int i, int i2);

    @Override
    public int getWidth() { return this.width; }

    @Override
    public int getColumnCount() { return this.reversed ? this.width : 1; }

    @Override
    public int getHeight() { return this.reversed ? 1 : this.width; }

    @Override
    public boolean hasCell(int i, int i2) {
        // Only the coordinate along the slice matters: the first index when reversed, the second
        // otherwise.
        return isColumnSet(this.reversed ? i : i2);
    }

    @Override
    public boolean isEditable() {
        return this.reversed && this.anchor > -1;
    }

    @Override
    public boolean isActive() {
        return this.width == 1;
    }

    @Override
    public boolean isFormula() {
        return !this.reversed && this.anchor > -1;
    }

    @Override
    public int getRowStart() {
        return this.count != this.offset ? (!this.reversed ? 0 : getColumnSpan()) : -1;
    }

    @Override
    public int getOrder() { return this.count == this.offset ? -1 : (this.reversed ? getDepth() : 0); }

    @Override
    public int getIndex() { return this.reversed ? getStart() : 0; }

    @Override
    public int getEnd() {
        return this.count != this.offset ? (!this.reversed ? getColumnSpan() : 0) : -1;
    }

    @Override
    public boolean isVisible() { return true; }

    @Override
    public Formattable getCellOrNull(int i, int i2) {
        return getCellAt(this.reversed ? i : i2);
    }

    public void recomputeRange() {
        // Sets count to the first index whose id is at least windowStart, and offset to the first
        // whose id is at least windowEnd.
        int windowStart = this.offsetValue;
        int windowEnd = this.width + windowStart;

        // A start below 0 begins at index 0, and a window ending at or below 0 is made empty.
        if (windowStart < 0) {
            this.count = 0;
            if (windowEnd < 1) {
                this.offset = 0;
                return;
            }
        } else if (windowStart == 0) {
            this.count = 0;
        } else {
            // A found id is used as count; a missing one yields its insertion point, and the range
            // is empty when no id from there lies below windowEnd.
            int index = Arrays.binarySearch(this.ids, windowStart);
            this.count = index;
            if (index < 0) {
                this.count = (-index) - 1;
                int[] sortedIds = this.ids;
                index = this.count;
                if (index >= sortedIds.length || sortedIds[index] >= windowEnd) {
                    this.offset = index;
                    return;
                }
            }
        }

        int[] sortedIds = this.ids;
        int i = this.count;
        if (i >= sortedIds.length || sortedIds[i] >= windowEnd) {
            this.offset = i;
            return;
        }
        // With distinct ascending ids, at most windowEnd - ids[count] entries can lie below windowEnd, so the
        // search end is capped there.
        int binarySearch = Arrays.binarySearch(sortedIds, i, Math.min(windowEnd - sortedIds[i], sortedIds.length - i) + this.count, windowEnd);
        // Example: ids {2, 5, 9, 14}, offsetValue 4, width 8: count becomes 1, the search covers
        // indexes 1 to 3 for 12, and offset becomes 3, so ids 5 and 9 are in view.
        this.offset = binarySearch;
        if (binarySearch < 0) {
            this.offset = (-binarySearch) - 1;
        }
    }

    @Override
    public RangeView sliceColumn(int i) {
        // When reversed, a column slice is a ConstantRef of that cell and size; otherwise the
        // whole view is the column.
        if (this.reversed) {
            Formattable entry = getCellAt(i);
            return new ConstantRef(entry, this.size);
        }
        return this;
    }

    @Override
    public Formattable getActiveCell() {
        return this.endRef;
    }

    @Override
    public RangeView sliceRow(int i) {
        if (this.reversed) {
            return this;
        } else {
            Formattable entry = getCellAt(i);
            return new ConstantRef(entry, this.size);
        }
    }

    @Override
    public boolean isMerged() { return !this.reversed; }

    @Override
    public boolean isReadOnly() {
        return this.reversed;
    }

    @Override
    public int getPriority() { return this.reversed ? 0 : this.getStart(); }

    public SliceView(SliceView other) {
        super(other);
        this.reversed = other.reversed;
        this.width = other.width;
        this.offsetValue = other.offsetValue;
        this.anchor = other.anchor;
    }

    public SliceView(Formattable startRef, Formattable endRef, int size, int[] ids, boolean reversed, int offsetValue, int width, int anchor) {

        super(startRef, endRef, size, ids);
        this.reversed = reversed;
        this.width = width;
        this.offsetValue = offsetValue;
        this.anchor = anchor;
        // Computes count and offset so a new view is ready for use.
        recomputeRange();
    }

    @Override
    public RangeView resizeView(int i, int i2, int i3, int i4) {
        if (this.reversed) {
            // Reversed views take bounded copies along their length; otherwise the cell at i
            // becomes a ConstantRef of size i4.
            return (i2 == 0 && i3 == this.width) ? this : copyWithBounds(i2, i3);
        } else {
            Formattable entry = getCellAt(i);
            return new ConstantRef(entry, i4);
        }
    }
}
