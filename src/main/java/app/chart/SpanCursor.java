/*
 * Presents a sorted array of positions as a single row or column of cells: each position whose
 * value plus offset is in offsets inside [offset, offset + width) shows whenTrue, and every other
 * position shows whenFalse. The constructor and prepare locate the window with two binary
 * searches, giving startIdx, endIdx and span. vertical picks the axis the window runs along, and
 * lookups across the other axis return a ConstantRef with count. refresh, isLocked and isColumnSet
 * walk the set positions through cursor and current, and prepare shifts the window when a formula
 * moves to another row or column.
 */
package app.chart;

import java.util.Arrays;

public class SpanCursor extends AbstractMatrixView {
    /**
     * Must be sorted ascending for the binary searches to hold; cursors made by the copy
     * constructor share the same array.
     */
    public int[] offsets;
    public int startIdx;
    public int endIdx;
    public int cursor;
    public int count;
    public int span;
    public int offset;
    /**
     * Cursor position relative to offset, or -1 after refresh and after the walk passes the
     * window.
     */
    public int current;
    /**
     * Row or column the window was last aligned to; prepare shifts offset by the difference.
     */
    public int lastPos;
    public boolean vertical;
    public int width;
    public boolean formula;
    public Formattable whenFalse;
    public Formattable whenTrue;
    public boolean inverted = false;

    public SpanCursor(SpanCursor other) {
        this.whenFalse = other.whenFalse;
        this.whenTrue = other.whenTrue;
        this.count = other.count;
        this.offsets = other.offsets;
        this.vertical = other.vertical;
        this.width = other.width;
        this.formula = other.formula;
        this.lastPos = other.lastPos;
        this.offset = other.offset;
        this.startIdx = other.startIdx;
        this.endIdx = other.endIdx;
        this.span = other.span;
        this.cursor = other.cursor;
        this.current = other.current;
    }

    /**
     * Example: offsets {2, 5, 9}, start offset 3, width 5. The first search misses 3 and gives
     * insertion point 1, the second searches 8 from there and gives 2, so span is 1 and only
     * position 5 lies in the window.
     */
    public SpanCursor(Formattable whenFalse, Formattable whenTrue, int count,
                      int[] offsets, int startOffset, int width,
                      boolean vertical, int lastPos, boolean formula) {
        this.whenFalse = whenFalse;
        this.whenTrue = whenTrue;
        this.count = count;
        this.offsets = offsets;
        this.offset = startOffset;
        this.lastPos = lastPos;
        this.formula = formula;
        this.width = width;
        this.vertical = vertical;
        startIdx = Arrays.binarySearch(offsets, 0, offsets.length,
                startOffset);
        if (startIdx < 0)
            startIdx = -startIdx - 1;
        endIdx = Arrays.binarySearch(this.offsets, startIdx, this.offsets.length,
                offset + width);
        if (endIdx < 0)
            endIdx = -endIdx - 1;
        span = endIdx - startIdx;
    }

    /**
     * Horizontal cursors report the first set position relative to offset, vertical ones 0, and an
     * empty window -1.
     */
    @Override
    public int getOrder() {
        return span > 0 ? vertical ? 0 : offsets[startIdx] - offset : -1;
    }

    @Override
    public Formattable getCornerCell() {
        // The window stands for one cell only when width is 1; that cell shows whenTrue if any
        // position falls inside.
        return width == 1 && span > 0 ? whenTrue : whenFalse;
    }

    /**
     * Vertical cursors return a constant ref for the single position asked; horizontal ones keep
     * this for the full width and otherwise build a horizontal cursor of width e starting s past
     * the current offset.
     */
    @Override
    public RangeView resizeView(int orientation, int s, int e, int offset) {
        if (vertical) {
            int idx = Arrays.binarySearch(offsets,
                    startIdx,
                    startIdx + span,
                    orientation + this.offset);
            return new ConstantRef(idx > -1 ? whenTrue : whenFalse, count);
        }
        if (s == 0 && e == width)
            return this;
        else
            return new SpanCursor(whenFalse, whenTrue, offset, offsets, this.offset + s,
                    e, false, lastPos, formula);
    }

    @Override
    public boolean isReadOnly() {
        return !vertical;
    }

    /**
     * Last set position relative to offset; e.g. offsets {2, 5, 9}, offset 0 and width 10 give 9.
     */
    @Override
    public int getColumnSpan() {
        return span > 0 ? offsets[endIdx - 1] - offset : -1;
    }

    @Override
    public Formattable getLastCell() {
        return width == 1 && span > 0 ? whenTrue : whenFalse;
    }

    @Override
    public boolean isEditable() {
        return formula && !vertical;
    }

    @Override
    public Formattable getCellAt(int orientation) {
        int idx = Arrays.binarySearch(offsets, startIdx,
                startIdx + span, orientation + offset);
        return idx > -1 ? whenTrue : whenFalse;
    }

    @Override
    public boolean isContiguous() {
        return inverted;
    }

    @Override
    public int getEnd() {
        return span > 0 ? vertical ? offsets[endIdx - 1] - offset : 0 : -1;
    }

    @Override
    public int getRowCount() {
        return count;
    }

    // Advances the cursor to the first set position at or after the given one.
    @Override
    public boolean isColumnSet(int orientation) {
        // Asking for the current position returns true without moving. Example: offsets {2, 5, 9},
        // offset 0, width 10, after reset. isColumnSet(4) passes 2, searches from index 1 and lands on
        // 5, so current becomes 5 and cursor 1.
        if (orientation == current)
            return true;
        int target = orientation + offset;
        int next = ++cursor;
        int found;
        if (next < endIdx) {
            if (offsets[next] > target) {
                // The step overshot: if the previous entry is also past the target, the first
                // entry at or after it is searched for between startIdx and next - 1.
                if (next > 0 && offsets[next - 1] > target) {
                    cursor = Arrays.binarySearch(offsets, startIdx,
                            next - startIdx - 1 + startIdx, target);
                    if (cursor < 0)
                        cursor = -cursor - 1;
                }
                current = offsets[cursor] - offset;
                return true;
            }
            if (offsets[next] == target) {
                current = target - offset;
                return true;
            }
            // Neither equal nor past, so the rest of the window after next is searched.
            cursor = ++next;
            if (next >= endIdx) {
                current = -1;
                return false;
            }
            found = Arrays.binarySearch(offsets, next,
                    endIdx - next + next, target);
        } else {
            found = Arrays.binarySearch(offsets, startIdx,
                    startIdx + span, target);
        }
        cursor = found;
        // A miss whose insertion point is at or past endIdx means no set position remains.
        if (cursor < 0 && (cursor = -cursor - 1) >= endIdx) {
            current = -1;
            return false;
        }
        current = offsets[cursor] - offset;
        return true;
    }

    @Override
    public int getHeight() {
        return vertical ? width : 1;
    }

    @Override
    public void setInverted(boolean inverting) {
        inverted = inverting;
    }

    /**
     * Each copy keeps its own cursor fields but shares the offsets array.
     */
    @Override
    public RangeView copyView() {
        return new SpanCursor(this);
    }

    @Override
    public int getColumnCount() {
        return vertical ? 1 : width;
    }

    @Override
    public int getDepth() {
        return span > 0 ? offsets[startIdx] - offset : -1;
    }

    @Override
    public boolean isFormula() {
        return formula && vertical;
    }

    @Override
    public RangeView sliceRow(int orientation) {
        if (vertical) {
            int idx = Arrays.binarySearch(offsets, startIdx,
                    startIdx + span, orientation + offset);
            return new ConstantRef(idx > -1 ? whenTrue : whenFalse, count);
        } else
            return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Checks start on vertical cursors and end on horizontal ones, and moves the cursor as a side
     * effect.
     */
    @Override
    public boolean hasCell(int start, int end) {
        return isColumnSet(vertical ? start : end);
    }

    @Override
    public void refresh() {
        // One before startIdx so the first isLocked() lands on startIdx.
        cursor = startIdx - 1;
        current = -1;
    }

    @Override
    public Formattable getCellOrNull(int orientation, int start) {
        int idx = Arrays.binarySearch(offsets, startIdx,
                startIdx + span,
                (vertical ? orientation : start) + offset);
        return idx > -1 ? whenTrue : whenFalse;
    }

    @Override
    public Formattable getActiveCell() {
        return whenTrue;
    }

    @Override
    public RangeView sliceColumn(int offset) {
        if (vertical)
            return this;
        else {
            int idx = Arrays.binarySearch(offsets, startIdx,
                    startIdx + span, offset + this.offset);
            return new ConstantRef(idx > -1 ? whenTrue : whenFalse, count);
        }
    }

    /**
     * Only formula cursors move. Example: vertical, offset 10, lastPos 5 and a calculator on row 7
     * give offset 8 and lastPos 7, and both window bounds are searched again over the whole array.
     */
    @Override
    public void prepare(CellCalculator calc) {
        if (!formula)
            return;
        if (vertical) {
            if (calc.row == lastPos)
                return;
            offset = lastPos - calc.row + offset;
            lastPos = calc.row;
        } else {
            if (calc.col == lastPos)
                return;
            offset = lastPos - calc.col + offset;
            lastPos = calc.col;
        }
        startIdx = Arrays.binarySearch(offsets, 0, offsets.length,
                offset);
        if (startIdx < 0)
            startIdx = -startIdx - 1;
        endIdx = Arrays.binarySearch(offsets, startIdx,
                offsets.length,
                offset + width);
        if (endIdx < 0)
            endIdx = -endIdx - 1;
        span = endIdx - startIdx;
    }

    @Override
    public RangeView resolveRef(CellCalculator calc) {
        return new SpanCursor(this);
    }

    @Override
    public boolean isMerged() {
        return vertical;
    }

    /**
     * Moves one entry per call; past endIdx it sets current to -1 and returns false, leaving the
     * cursor beyond the window.
     */
    @Override
    public boolean isLocked() {
        cursor++;
        if (cursor < endIdx) {
            current = offsets[cursor] - offset;
            return true;
        }
        current = -1;
        return false;
    }

    /**
     * current serves as the column index of horizontal cursors; vertical ones report it through
     * getPriority instead.
     */
    @Override
    public int getIndex() {
        return vertical ? 0 : current;
    }

    @Override
    public int getStart() {
        return current;
    }

    @Override
    public boolean isActive() {
        return width == 1;
    }

    @Override
    public int getRowStart() {
        return span > 0 ? vertical ? 0 : offsets[endIdx - 1] - offset : -1;
    }

    /**
     * Vertical cursors keep this for the full width or otherwise become a horizontal cursor over
     * the given start and length; horizontal ones return a constant ref for the position asked.
     */
    @Override
    public RangeView cropView(int orientation, int start, int length, int ignored) {
        if (vertical) {
            if (start == 0 && length == width)
                return this;
            return new SpanCursor(whenFalse, whenTrue, ignored,
                    offsets, offset + start, length, false, lastPos,
                    formula);
        }
        int idx = Arrays.binarySearch(offsets, startIdx,
                startIdx + span,
                orientation + offset);
        return new ConstantRef(idx > -1 ? whenTrue : whenFalse, count);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getPriority() {
        return vertical ? current : 0;
    }

    @Override
    public int getFirstRow() {
        return span > 0 ? vertical ? offsets[startIdx] - offset : 0 : -1;
    }
}
