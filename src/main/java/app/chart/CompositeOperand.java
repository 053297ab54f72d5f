/*
 * Merges several child range views into one view by feeding their cells, in child order, to a
 * shared ValueSource that can end the walk early by accepting a cell. The corner, last and active
 * cells are computed this way and cached in result and lastResult. Per-position lookups recompute
 * through the same factory and fall back to the cached cell when no child has changed. Bounds
 * queries widen a caller-supplied array across all children, and highlighting, inversion, refresh
 * and prepare are passed on to every child. The factory keeps state between calls, so each
 * computation starts with reset before cells are fed in.
 */
package app.chart;

public abstract class CompositeOperand extends AbstractMatrixView {
    /**
     * Combines child cells: reset clears it, accept(i, cell) takes one child's cell and a true
     * return ends the walk, after which getCurrent supplies the value; getResult or getResultOr
     * supply it when no child ended the walk.
     */
    public ValueSource factory;
    public CellCalculator context;
    public RangeView[] children;
    /**
     * Left false by the constructor and set for every child by refresh; getActiveCell asks
     * initialized children for their active cell and the rest for their last cell.
     */
    public boolean[] initialized;
    public boolean[] visited;
    public int remaining;
    public int lastIndex;
    /**
     * Cache shared by getCornerCell and getLastCell, and the object that containsCell compares
     * against by identity.
     */
    public Formattable result;
    /**
     * Cache for getActiveCell; while it is null the next call recomputes.
     */
    public Formattable lastResult;

    public CompositeOperand(RangeView[] children, ValueSource factory, CellCalculator context) {
        this.children = children;
        this.factory = factory;
        this.context = context;
        this.initialized = new boolean[children.length];
        this.visited = new boolean[children.length];
        this.remaining = children.length;

    }

    @Override
    public Formattable getCornerCell() {
        // Shares the result cache with getLastCell, so whichever of the two runs first fixes the
        // value both return.
        if (this.result == null) {
            this.factory.reset();

            for(int i = 0; i < this.children.length; ++i) {
                Formattable cell = this.children[i].getCornerCell();
                // A child without a corner cell makes the whole corner cell null, and nothing is
                // cached, so the next call tries again.
                if (cell == null) {
                    return null;
                }

                // Stops at the first accepting child, so later children are not read; with three
                // children and acceptance at index 1, child 2 is never asked.
                if (this.factory.accept(i, cell)) {
                    this.result = this.factory.getCurrent();
                    this.result.setCompact(false);
                    return this.result;
                }
            }

            // No child ended the walk, so the factory's overall result is used; a null here leaves
            // result unset and the next call recomputes.
            this.result = this.factory.getResultOr(true);
            if (this.result != null) {
                this.result.setCompact(false);
            }

            return this.result;
        } else {
            return this.result;
        }
    }

    @Override
    public boolean isEmptyRange() {
        return true;
    }

    @Override
    public boolean containsRef(CellCalculator ref, int[] outBounds) {
        // Needs at least one child; child 0 seeds outBounds, each later child overwrites it, and
        // the loop restores the smaller start and the larger end. For example child 0 giving {2,5}
        // and child 1 giving {0,3} ends with {0,5}.
        this.children[0].containsRef(ref, outBounds);
        int minRow = outBounds[0];
        int maxRow = outBounds[1];

        for(int i = 1; i < this.children.length; ++i) {
            this.children[i].containsRef(ref, outBounds);
            if (minRow < outBounds[0]) {
                outBounds[0] = minRow;
            }

            if (maxRow > outBounds[1]) {
                outBounds[1] = maxRow;
            }

            minRow = outBounds[0];
            maxRow = outBounds[1];
        }

        return true;
    }

    @Override
    public boolean matchesRef(CellCalculator context, int[] bounds) {
        // Same widening over four entries: positions 0 and 1 keep the smallest value seen,
        // positions 2 and 3 the largest.
        this.children[0].matchesRef(context, bounds);
        int firstRow = bounds[0];
        int firstCol = bounds[1];
        int lastRow = bounds[2];
        int lastCol = bounds[3];

        for(int i = 1; i < this.children.length; ++i) {
            this.children[i].matchesRef(context, bounds);
            if (firstRow < bounds[0]) {
                bounds[0] = firstRow;
            }

            if (firstCol < bounds[1]) {
                bounds[1] = firstCol;
            }

            if (lastRow > bounds[2]) {
                bounds[2] = lastRow;
            }

            if (lastCol > bounds[3]) {
                bounds[3] = lastCol;
            }

            firstRow = bounds[0];
            firstCol = bounds[1];
            lastRow = bounds[2];
            lastCol = bounds[3];
        }

        return true;
    }

    /**
     * Builds a new array holding each child's resolveRef result in child order; the children field
     * itself is not changed.
     */
    public RangeView[] getChildren(CellCalculator calculator) {
        int count = this.children.length;
        RangeView[] resolved = new RangeView[count];

        for(int i = 0; i < count; ++i) {
            resolved[i] = this.children[i].resolveRef(calculator);
        }

        return resolved;
    }

    @Override
    public Formattable getLastCell() {
        if (this.result == null) {
            this.factory.reset();

            // Unlike getCornerCell, a null child cell is passed on to the factory instead of
            // ending the walk.
            for(int i = 0; i < this.children.length; ++i) {
                Formattable cell = this.children[i].getLastCell();
                if (this.factory.accept(i, cell)) {
                    this.result = this.factory.getCurrent();
                    this.result.setCompact(false);
                    return this.result;
                }
            }

            // Falls back to the factory's result with false, where getCornerCell passes true.
            this.result = this.factory.getResultOr(false);
            this.result.setCompact(false);
            return this.result;
        } else {
            return this.result;
        }
    }

    @Override
    public boolean isFormula() {
        return this.children[0].isFormula();
    }

    @Override
    public Formattable getCellAt(int idx) {
        // Stays true while every child so far returns its own cached cell at idx (containsCell);
        // those children are skipped without touching the factory.
        boolean fresh = true;

        for(int i = 0; i < this.children.length; ++i) {
            RangeView ref = this.children[i];
            Formattable cell = ref.getCellAt(idx);
            if (fresh) {
                if (ref.containsCell(cell)) {
                    continue;
                }

                // At the first child whose cell differs, the factory restarts and the earlier
                // children's last cells are replayed so it sees every index from 0. If child 0
                // returns its cached cell and child 1 a new one, the factory gets child 0's last
                // cell, then child 1's cell, then child 2's.
                this.factory.reset();

                for(int j = 0; j < i; ++j) {
                    if (this.factory.accept(j, this.children[j].getLastCell())) {
                        return this.factory.getCurrent();
                    }
                }

                fresh = false;
            }

            if (this.factory.accept(i, cell)) {
                return this.factory.getCurrent();
            }
        }

        // No child changed at this position, so the composite's own cached last cell applies.
        if (fresh) {
            return this.getLastCell();
        } else {
            return this.factory.getResult();
        }
    }

    @Override
    public boolean isContiguous() {
        // True only when all children are contiguous, which also holds with no children.
        for(int i = 0; i < this.children.length; ++i) {
            if (!this.children[i].isContiguous()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getRowCount() {
        // The reported row count comes from the factory, not from any child.
        return this.factory.getCount();
    }

    @Override
    public void setInverted(boolean value) {
        for(int i = 0; i < this.children.length; ++i) {
            this.children[i].setInverted(value);
        }

    }

    @Override
    public RangeView copyView() {
        return null;
    }

    @Override
    public void setHighlighted(boolean value) {
        // The factory receives the flag before the children do.
        this.factory.setFlag(value);

        for(int i = 0; i < this.children.length; ++i) {
            this.children[i].setHighlighted(value);
        }

    }

    @Override
    public boolean containsCell(Formattable cellPtr) {
        // Identity test against the cached result, which lets an enclosing composite's getCellAt
        // skip this view when it hands back that cached cell.
        return cellPtr == this.result;
    }

    @Override
    public boolean isEditable() {
        return this.children[0].isEditable();
    }

    @Override
    public void refresh() {
        // Marks each child initialized and visited after refreshing it, so the next getActiveCell
        // asks every child for its active cell.
        for(int i = 0; i < this.children.length; ++i) {
            this.children[i].refresh();
            this.initialized[i] = true;
            this.visited[i] = true;
        }

        // lastIndex goes back to -1 until getActiveCell records a child whose last cell left the
        // factory done.
        this.lastIndex = -1;
        this.remaining = this.children.length;
    }

    @Override
    public boolean isHidden() {
        // With an inactive factory the view is never hidden; otherwise it is hidden only when
        // every child is hidden.
        if (!this.factory.isActive()) {
            return false;
        } else {
            for(int i = 0; i < this.children.length; ++i) {
                if (!this.children[i].isHidden()) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public Formattable getCellOrNull(int rowIndex, int colIndex) {
        // Same walk as getCellAt, addressed by row and column instead of a single index.
        boolean first = true;

        for(int i = 0; i < this.children.length; ++i) {
            RangeView r = this.children[i];
            Formattable cell = r.getCellOrNull(rowIndex, colIndex);
            if (first) {
                if (r.containsCell(cell)) {
                    continue;
                }

                this.factory.reset();

                for(int j = 0; j < i; ++j) {
                    if (this.factory.accept(j, this.children[j].getLastCell())) {
                        return this.factory.getCurrent();
                    }
                }

                first = false;
            }

            if (this.factory.accept(i, cell)) {
                return this.factory.getCurrent();
            }
        }

        if (first) {
            return this.getLastCell();
        } else {
            return this.factory.getResult();
        }
    }

    @Override
    public Formattable getActiveCell() {
        // Returns the cached cell until lastResult is cleared; a null result is not cached and is
        // computed again next time.
        if (this.lastResult != null) {
            return this.lastResult;
        } else {
            this.factory.reset();

            Formattable result = null;
            int i;
            for(i = 0; i < this.children.length; ++i) {
                if (this.initialized[i]) {
                    result = this.children[i].getActiveCell();
                    if (this.factory.accept(i, result)) {
                        result = this.factory.getCurrent();
                        break;
                    }
                } else {
                    result = this.children[i].getLastCell();
                    if (this.factory.accept(i, result)) {
                        // Records the child whose last cell left the factory done.
                        if (this.factory.isDone()) {
                            this.lastIndex = i;
                        }

                        result = this.factory.getCurrent();
                        break;
                    }
                }
            }

            // The loop ran past the last child without a break, so no child accepted and the
            // factory's overall result is used.
            if (i >= this.children.length) {
                result = this.factory.getResult();
            }
            this.lastResult = result;
            return result;
        }
    }

    @Override
    public void prepare(CellCalculator context) {
        // A different context only lends its row and column to the own context; children and
        // factory always receive this.context.
        if (this.context != context) {
            this.context.row = context.row;
            this.context.col = context.col;
        }

        // Children are prepared before the factory applies the context.
        for(int i = 0; i < this.children.length; ++i) {
            this.children[i].prepare(this.context);
        }

        this.factory.apply(this.context);
    }

    @Override
    public int getPriority() {
        return this.children[this.remaining].getPriority();
    }

    @Override
    public int getStart() {
        return this.children[this.remaining].getStart();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public int getIndex() {
        return this.children[this.remaining].getIndex();
    }
}
