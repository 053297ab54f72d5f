/*
 * A slice cursor over marked cells kept as runs in two parallel arrays; ids must be ascending, as
 * the binary searches need. Positions are relative to the view: an absolute id minus offsetValue.
 * recalculate derives runStart and runEnd, the first and last marked positions in the view clipped
 * to width, and it takes in a run that starts before the view but reaches into it. getCellAt
 * answers endRef inside a run and startRef outside it. refresh, isColumnSet and isLocked move a
 * cursor made of position, limit (the exclusive end of the current run) and lastIndex (the current
 * run).
 */
package app.chart;

import java.util.Arrays;

// Slice whose marked cells form runs: ids holds the start of each run and breaks its exclusive end.
public class IndexedRunIterator extends SliceView {
    public int runEnd;
    public int position;
    public int limit;
    public int runStart;
    public int[] breaks;

    public IndexedRunIterator(Formattable start, Formattable end, int span, int[] ids, int[] breaks, int width, int offsetValue, boolean upperSet, int column) {
        super(start, end, span, ids, upperSet, width, offsetValue, column);
        this.breaks = breaks;
        recalculate();
    }

    /**
     * Shares the breaks array with other and keeps its cursor, so the copy continues from the same
     * position.
     */
    public IndexedRunIterator(IndexedRunIterator other) {
        super(other);
        this.breaks = other.breaks;
        this.runStart = other.runStart;
        this.runEnd = other.runEnd;
        this.position = other.position;
        this.limit = other.limit;
    }

    /**
     * recalculate reads the slice fields, so it must run after recomputeRange.
     */
    @Override
    public void onShift() {
        recomputeRange();
        recalculate();
    }

    /**
     * With ids [2, 7], breaks [5, 9], offsetValue 0, width 10 and runs count 0 to offset 2, runEnd
     * is min(9, 10) - 1 = 8 and runStart is 2.
     */
    public final void recalculate() {
        int end = this.offset;
        this.lastIndex = end;
        int first = this.count;
        // No run starts in the view. Only a preceding run whose break lies past offsetValue can
        // cover the view's start, and it becomes the single run, starting at 0.
        if (first == end) {
            if (first <= 0 || this.breaks[first - 1] <= this.offsetValue) {
                this.runStart = -1;
                this.runEnd = -1;
            } else {
                this.count = first - 1;
                this.runStart = 0;
                this.runEnd = Math.min(this.breaks[this.count] - this.offsetValue, this.width) - 1;
            }
            this.limit = this.runEnd + 1;
            return;
        }
        this.runEnd = Math.min(this.breaks[end - 1] - this.offsetValue, this.width) - 1;
        int current = this.count;
        if (current > 0 && this.breaks[current - 1] > this.offsetValue) {
            this.count = current - 1;
            this.runStart = 0;
        } else {
            this.runStart = this.ids[this.count] - this.offsetValue;
            if (this.count + 1 == this.offset) {
                this.limit = this.runEnd + 1;
            }
        }
    }

    @Override
    public int getColumnSpan() {
        return this.runEnd;
    }

    /**
     * The new view is shifted by shift and has width length; its constructor recalculates the
     * runs.
     */
    @Override
    public SliceView copyWithBounds(int shift, int length) {
        return new IndexedRunIterator(this.startRef, this.endRef, this.size, this.ids, this.breaks, length, this.offsetValue + shift, this.reversed, this.anchor);
    }

    @Override
    public Formattable getCellAt(int index) {
        int end = this.runEnd;
        if (end < 0) {
            return this.startRef;
        }
        int target = index + this.offsetValue;
        if (index < this.runStart || index > end) {
            return this.startRef;
        }
        if (this.count + 1 == this.offset) {
            return this.endRef;
        }
        // An exact hit is a run start. Otherwise the run just before the insertion point contains
        // target when its break is larger. With the arrays above, index 3 gives endRef and index 6
        // gives startRef.
        int binarySearch = Arrays.binarySearch(this.ids, this.count, this.offset, target);
        if (binarySearch > -1) {
            return this.endRef;
        }
        int insertion = (-binarySearch) - 1;
        if (insertion > this.count && this.breaks[insertion - 1] > target) {
            return this.endRef;
        }
        return this.startRef;
    }

    @Override
    public boolean isColumnSet(int target) {
        // Beyond the last marked position, lastIndex is set to the end of the run range.
        if (target > this.runEnd) {
            this.lastIndex = this.offset;
            return false;
        }
        int first = this.count;
        int end = this.offset;
        // A single run keeps the limit that recalculate set.
        if (first + 1 == end) {
            this.lastIndex = first;
            this.position = Math.max(this.runStart, target);
            return true;
        }
        int start = this.runStart;
        if (target <= start) {
            this.lastIndex = first;
            this.position = start;
            this.limit = this.breaks[first] - this.offsetValue;
            return true;
        }
        int current = this.lastIndex;
        int found;
        // The run left current by the previous call serves as a hint. It avoids a search when
        // target is in that run, in the gap before it, or at its end.
        if (current < end) {
            int currentLimit = this.limit;
            if (target < currentLimit) {
                if (target >= this.ids[current] - this.offsetValue) {
                    this.position = target;
                    return true;
                }
                if (current == first || target >= this.breaks[current - 1] - this.offsetValue) {
                    this.position = this.ids[this.lastIndex] - this.offsetValue;
                    return true;
                }
                found = Arrays.binarySearch(this.ids, first, current, this.offsetValue + target);
            } else {
                int next = current + 1;
                this.lastIndex = next;
                if (target == currentLimit) {
                    if (next >= end) {
                        return false;
                    }
                    this.position = this.ids[next] - this.offsetValue;
                    this.limit = this.breaks[next] - this.offsetValue;
                    return true;
                }
                if (next == end) {
                    return false;
                }
                found = Arrays.binarySearch(this.ids, next, end, this.offsetValue + target);
            }
        } else {
            found = Arrays.binarySearch(this.ids, first, end, this.offsetValue + target);
        }
        this.lastIndex = found;
        if (found > -1) {
            this.position = this.ids[found] - this.offsetValue;
            this.limit = this.breaks[found] - this.offsetValue;
            return true;
        }
        // Not a run start: target is inside the preceding run if that run's break exceeds it, else
        // the answer is the next run's start. With the arrays above and a fresh cursor, target 6
        // yields position 7 and limit 9.
        int insertion = (-found) - 1;
        this.lastIndex = insertion;
        this.limit = this.breaks[insertion - 1] - this.offsetValue;
        if (this.limit > target) {
            this.lastIndex = insertion - 1;
            this.position = target;
        } else {
            this.position = this.ids[insertion] - this.offsetValue;
            this.limit = this.breaks[insertion] - this.offsetValue;
        }
        return true;
    }

    @Override
    public RangeView copyView() {
        return new IndexedRunIterator(this);
    }

    @Override
    public int getDepth() {
        return this.runStart;
    }

    @Override
    public void refresh() {
        int first = this.count;
        this.lastIndex = first;
        if (this.runEnd < 0) {
            this.position = 0;
            return;
        }
        // One before runStart, so the first isLocked call lands on runStart.
        this.position = this.runStart - 1;
        if (first + 1 < this.offset) {
            this.limit = this.breaks[first] - this.offsetValue;
        }
    }

    @Override
    public RangeView resolveRef(CellCalculator cellCalculator) {
        return new IndexedRunIterator(this);
    }

    @Override
    public boolean isLocked() {
        // Steps within the current run, then jumps to the next run's start; returns false once the
        // runs are used up.
        this.position++;
        if (this.position < this.limit) {
            return true;
        }
        this.lastIndex++;
        if (this.lastIndex >= this.offset) {
            return false;
        }
        this.position = this.ids[this.lastIndex] - this.offsetValue;
        this.limit = this.breaks[this.lastIndex] - this.offsetValue;
        return true;
    }

    @Override
    public int getStart() {
        return this.position;
    }
}
