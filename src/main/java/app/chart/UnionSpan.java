/*
 * Merges two RangeViews, left and right, into one view walked in step, like a union of two sorted
 * streams. After each move, updateState compares the sides' positions, by start when ordered and
 * otherwise by index then priority, and makes the smaller one current. filled means left sits on
 * the current position, and leftFilled means right does. Position getters read the current side,
 * most size and flag getters read left alone, and the slicing methods build new UnionSpans over
 * the sliced sides.
 */
package app.chart;

public class UnionSpan extends CombinedBounds {
    public boolean ordered;

    public UnionSpan(RangeView left, RangeView right, NodeCursor policy, CellCalculator context) {
        super(left, right, policy, context);
        // Comparison by start is chosen when left is merged or read-only.
        this.ordered = this.left.isMerged() || this.left.isReadOnly();
    }

    public UnionSpan(RangeView left, RangeView right, UnionSpan other, CellCalculator context) {
        // Copies keep the comparison mode and cachedResult of the view they come from, with the
        // policy rekeyed to the new context.
        super(left, right, (NodeCursor) other.policy.withKey(context), context);
        this.ordered = other.ordered;
        this.cachedResult = other.cachedResult;
    }

    // Decides which side supplies the current position once both sides have moved.
    public final boolean updateState() {
        if (this.leftDone) {
            if (this.rightDone) {
                int diff;
                if (this.ordered) {
                    diff = this.left.getStart() - this.right.getStart();
                } else {
                    diff = this.left.getIndex() - this.right.getIndex();
                    if (diff == 0) {
                        diff = this.left.getPriority() - this.right.getPriority();
                    }
                }
                // Example, unordered: left at (2, 5) and right at (2, 3) give diff 0 then 2, so
                // right becomes current and left waits.
                if (diff > 0) {
                    this.filled = false;
                    this.leftFilled = true;
                } else {
                    this.filled = true;
                    // Equal positions mark both sides current, so the next step advances both and
                    // the shared position is reported once.
                    this.leftFilled = diff == 0;
                }
            } else {
                // Only left still has a position.
                this.filled = true;
                this.leftFilled = false;
            }
            return true;
        } else if (this.rightDone) {
            this.filled = false;
            this.leftFilled = true;
            return true;
        } else {
            // Neither side has a position: the walk is over and the flags stay as they were.
            return false;
        }
    }

    @Override
    public RangeView getBinding(CellCalculator context) {
        Cursor children;
        if (this.ordered) {
            // Ordered views get a CellCursor2 sized from depth, the wider column span, and left's
            // height or column count; others get a TileCursor from order, first row and the wider
            // row start and end.
            children = new CellCursor2(this, this.cachedResult, getDepth(), Math.max(this.left.getColumnSpan(), this.right.getColumnSpan()), this.left.isMerged() ? this.left.getHeight() : this.left.getColumnCount(), this.left.isReadOnly());
        } else {
            children = new TileCursor(this, this.cachedResult, getOrder(), getFirstRow(), Math.max(this.left.getRowStart(), this.right.getRowStart()), Math.max(this.left.getEnd(), this.right.getEnd()), this.left.getColumnCount(), this.left.getHeight());
        }
        return new CachedCursor(new UnionSpan(this.left, this.right, this, context), children, context);
    }

    @Override
    public RangeView cropView(int left, int top, int right, int bottom) {
        // When left is merged, a crop from top 0 spanning left's full height keeps the view whole.
        if (this.left.isMerged() && top == 0 && right == this.left.getHeight()) {
            return this;
        }
        if (this.left.isReadOnly()) {
            // A read-only left collapses the crop to a constant of the cell at (left, 0).
            return new ConstantRef(getCellOrNull(left, 0), this.policy.getCount());
        }
        return new UnionSpan(this.left.subRangeAt(left, top, right), this.right.subRangeAt(left, top, right), this, null);
    }

    @Override
    public RangeView resolveRef(CellCalculator context) {
        return new UnionSpan(this.left.resolveRef(context), this.right.resolveRef(context), this, context);
    }

    @Override
    public RangeView sliceColumn(int column) {
        // Slicing a column keeps a merged view whole and turns a read-only one into a constant;
        // sliceRow swaps these two roles.
        if (this.left.isMerged()) {
            return this;
        }
        if (this.left.isReadOnly()) {
            return new ConstantRef(getCellOrNull(column, 0), this.policy.getCount());
        }
        return new UnionSpan(this.left.sliceColumn(column), this.right.sliceColumn(column), this, null);
    }

    @Override
    public RangeView sliceRow(int row) {
        if (this.left.isReadOnly()) {
            return this;
        }
        if (this.left.isMerged()) {
            return new ConstantRef(getCellOrNull(0, row), this.policy.getCount());
        }
        return new UnionSpan(this.left.sliceRow(row), this.right.sliceRow(row), this, null);
    }

    @Override
    public RangeView resizeView(int rowStart, int rowEnd, int colStart, int colEnd) {
        // A read-only left with rowEnd 0 and colStart equal to left's column count returns this
        // view unchanged.
        if (this.left.isReadOnly() && rowEnd == 0 && colStart == this.left.getColumnCount()) {
            return this;
        }
        if (this.left.isMerged()) {
            return new ConstantRef(getCellOrNull(0, rowStart), this.policy.getCount());
        }
        return new UnionSpan(this.left.offsetView(rowStart, rowEnd, colStart), this.right.offsetView(rowStart, rowEnd, colStart), this, null);
    }

    @Override
    public int getRowStart() {
        // Row start, end and column span take the larger of the two sides.
        return Math.max(this.left.getRowStart(), this.right.getRowStart());
    }

    @Override
    public int getEnd() {
        return Math.max(this.left.getEnd(), this.right.getEnd());
    }

    @Override
    public int getStart() {
        // Position getters read whichever side updateState made current.
        return (this.filled ? this.left : this.right).getStart();
    }

    @Override
    public int getPriority() {
        return (this.filled ? this.left : this.right).getPriority();
    }

    @Override
    public int getIndex() {
        return (this.filled ? this.left : this.right).getIndex();
    }

    @Override
    public int getOrder() {
        int order;
        // Negative values mean absent, and the smaller non-negative order wins: left -1 and right
        // 4 give 4, left 3 and right 7 give 3.
        int l = this.left.getOrder();
        if (l < 0) {
            order = this.right.getOrder();
        } else {
            int r = this.right.getOrder();
            order = (r < 0 || r > l) ? l : r;
        }
        return order;
    }

    @Override
    public int getFirstRow() {
        // Same smallest-non-negative rule as getOrder; a negative left returns right's value as
        // is.
        int f = this.left.getFirstRow();
        if (f < 0) {
            return this.right.getFirstRow();
        }
        int s = this.right.getFirstRow();
        if (s >= 0 && s <= f) {
            return s;
        }
        return f;
    }

    @Override
    public int getDepth() {
        int l = this.left.getDepth();
        if (l < 0) {
            return this.right.getDepth();
        }
        int r = this.right.getDepth();
        return (r < 0 || r > l) ? l : r;
    }

    @Override
    public int getWidth() {
        // Width, height, column count, merged and read-only come from left alone.
        return this.left.getWidth();
    }

    @Override
    public int getHeight() {
        return this.left.getHeight();
    }

    @Override
    public int getColumnCount() {
        return this.left.getColumnCount();
    }

    @Override
    public int getColumnSpan() {
        return Math.max(this.left.getColumnSpan(), this.right.getColumnSpan());
    }

    @Override
    public boolean isMerged() {
        return this.left.isMerged();
    }

    @Override
    public boolean isLocked() {
        // After a change, the current side is moved to the other side's position instead of
        // being stepped. Returns false when neither side had a position.
        if (this.changed) {
            // The flag is cleared first, so the following call steps normally.
            this.changed = false;
            this.cachedLayout = null;
            if (this.filled) {
                if (this.rightDone) {
                    // Left seeks right's position, and the outcome of that seek becomes leftDone.
                    this.leftDone = this.ordered ? this.left.isColumnSet(this.right.getStart()) : this.left.hasCell(this.right.getIndex(), this.right.getPriority());
                    return updateState();
                }
            } else if (this.leftDone) {
                this.rightDone = this.ordered ? this.right.isColumnSet(this.left.getStart()) : this.right.hasCell(this.left.getIndex(), this.left.getPriority());
                return updateState();
            }
            return false;
        }
        this.cachedLayout = null;
        // Normal step: the current side advances, and when both sat on the same position both
        // advance.
        if (this.filled) {
            this.leftDone = this.left.isLocked();
            if (this.leftFilled) {
                this.rightDone = this.right.isLocked();
            }
            return updateState();
        } else if (!this.leftFilled) {
            // Neither side is current, so there is nothing to step.
            return false;
        } else {
            this.rightDone = this.right.isLocked();
            return updateState();
        }
    }

    @Override
    public boolean isReadOnly() {
        return this.left.isReadOnly();
    }

    @Override
    public boolean isVisible() {
        // Visible only when both sides are.
        return this.left.isVisible() && this.right.isVisible();
    }

    @Override
    public boolean isColumnSet(int column) {
        // When cachedLayout is set and the current side already sits on the requested column, true
        // is returned without moving either side.
        if (this.cachedLayout != null) {
            if (this.filled) {
                if (column == this.left.getStart()) {
                    return true;
                }
            } else if (this.leftFilled && column == this.right.getStart()) {
                return true;
            }
            this.cachedLayout = null;
        }
        // Otherwise both sides seek the column and updateState picks the current one.
        this.leftDone = this.left.isColumnSet(column);
        this.rightDone = this.right.isColumnSet(column);
        return updateState();
    }

    @Override
    public boolean hasCell(int index, int priority) {
        if (this.cachedLayout != null) {
            if (this.filled) {
                if (index == this.left.getIndex() && priority == this.left.getPriority()) {
                    return true;
                }
            } else if (this.leftFilled && index == this.right.getIndex() && priority == this.right.getPriority()) {
                return true;
            }
            this.cachedLayout = null;
        }
        // Same seek as isColumnSet, matched on index and priority together.
        this.leftDone = this.left.hasCell(index, priority);
        this.rightDone = this.right.hasCell(index, priority);
        return updateState();
    }
}
