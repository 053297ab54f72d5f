/*
 * Presents several child range views as one sequence laid end to end, as a single row or a single
 * column depending on fixedWidth. A running table of widths maps a global index to a child and a
 * local index for the cell and position getters. Depth and span summaries are computed lazily
 * across children and cached. refresh and isLocked advance the iteration state, which the position
 * getters then read. Children come from flattening a binary tree of cells, from another sequence
 * resolved for a new calculator, or from a prepared array.
 */
package app.chart;

import java.util.ArrayList;

public class SequenceNode extends AbstractMatrixView {
    /**
     * This is the child being iterated, or the last child inspected by isColumnSet.
     */
    public RangeView current;
    /**
     * cachedStart and cachedEnd hold -2 until computeIndices runs, and -1 when no child reports a
     * depth above -1.
     */
    public int cachedStart;
    public int cachedEnd;
    /**
     * Index of the iterating child. -1 means no iteration is under way, and the position getters
     * then return -1.
     */
    public int currentIndex;
    /**
     * Returned as the row count. It is 13 unless a constructor passes another value.
     */
    public int width;
    /**
     * True lays the children out as one row of getWidth() columns, and false as one column of that
     * many rows.
     */
    public boolean fixedWidth;
    public RangeView[] children;
    /**
     * offsets[i] is the total width of children 0 to i, so widths 3, 2 and 4 give 3, 5 and 9, and
     * the last entry is the whole length. Members that read the last entry need at least one
     * child.
     */
    public int[] offsets;

    public SequenceNode(BinaryNode node, CellCalculator calculator, boolean flag) {
        this.cachedStart = -2;
        this.cachedEnd = -2;
        this.currentIndex = -1;
        this.width = 13;
        this.fixedWidth = false;
        ArrayList collected = new ArrayList();
        this.collect(node.left, calculator, collected, flag);
        this.collect(node.right, calculator, collected, flag);
        int count = collected.size();
        this.children = new RangeView[count];
        this.offsets = new int[count];
        int total = 0;
        int i;
        for(i = 0; i < this.children.length; ++i) {
            this.children[i] = (RangeView)collected.get(i);
            total += this.children[i].getWidth();
            this.offsets[i] = total;
        }
    }

    // Flattens nested binary nodes into the list of non-empty cursors
    public final void collect(Formattable cell, CellCalculator calculator, ArrayList out, boolean flag) {
        if(cell == null) {
            return;
        }

        // Tag 16 cells are treated as BinaryNode and split left then right, so children keep their
        // order.
        if(cell.getTag() == 16) {
            this.collect(((BinaryNode)cell).left, calculator, out, flag);
            this.collect(((BinaryNode)cell).right, calculator, out, flag);
        }
        else {
            RangeView cursor = cell.getBorder(calculator, flag);
            if(cursor.getWidth() <= 0) {
                return;
            }

            out.add(cursor);
        }
    }

    public SequenceNode(SequenceNode source, CellCalculator calculator) {
        super();
        this.cachedStart = -2;
        this.cachedEnd = -2;
        this.currentIndex = -1;
        this.width = 13;
        this.fixedWidth = false;
        this.children = new RangeView[source.children.length];
        int i;
        for(i = 0; i < this.children.length; ++i) {
            this.children[i] = source.children[i].resolveRef(calculator);
        }

        // The offsets array is shared with the source, not rebuilt. Children are resolved anew,
        // and current is re-pointed at the resolved child.
        this.offsets = source.offsets;
        this.width = source.width;
        this.fixedWidth = source.fixedWidth;
        this.cachedStart = source.cachedStart;
        this.cachedEnd = source.cachedEnd;
        this.currentIndex = source.currentIndex;
        if(this.currentIndex >= 0) {
            this.current = this.children[this.currentIndex];
        }
    }

    public SequenceNode(RangeView[] children, int width, boolean fixedWidth) {
        super();
        int i;
        this.cachedStart = -2;
        this.cachedEnd = -2;
        this.currentIndex = -1;
        this.width = 13;
        this.fixedWidth = false;
        // The given array is kept as is, not copied.
        this.children = children;
        this.offsets = new int[children.length];
        this.width = width;
        this.fixedWidth = fixedWidth;
        int total = 0;
        for(i = 0; i < this.children.length; ++i) {
            total += children[i].getWidth();
            this.offsets[i] = total;
        }
    }

    @Override
    public int getFirstRow() {
        if(this.cachedStart < -1) {
            this.computeIndices();
        }

        // Returns only 0 or -1, depending on whether any child reports a depth.
        return this.cachedStart < 0 ? -1 : 0;
    }

    @Override
    public boolean isMerged() {
        // In the one-row layout this is true only when the total width is under 2. isReadOnly
        // applies the same width test to the other layout.
        return this.fixedWidth ? this.offsets[this.offsets.length - 1] < 2 : true;
    }

    /**
     * cachedEnd takes the depth of the first child with depth above -1, shifted by the widths
     * before it. cachedStart takes the column span of the last later child whose span is above -1,
     * or else that first child's own span, shifted likewise. For example, with offsets 3, 5 and 9,
     * a child 1 depth of 0 gives cachedEnd 3, and a child 2 span of 1 gives cachedStart 6.
     */
    public final void computeIndices() {
        int i;
        for(i = 0; true; ++i) {
            if(i >= this.children.length) {
                break;
            }

            this.cachedEnd = this.children[i].getDepth();
            if(this.cachedEnd <= -1) {
                continue;
            }

            if(i > 0) {
                this.cachedEnd += this.offsets[i - 1];
            }

            if(i < this.children.length - 1) {
                int j;
                for(j = this.children.length - 1; true; --j) {
                    if(j <= i) {
                        break;
                    }

                    this.cachedStart = this.children[j].getColumnSpan();
                    if(this.cachedStart <= -1) {
                        continue;
                    }

                    this.cachedStart += this.offsets[j - 1];
                    return;
                }
            }

            this.cachedStart = this.children[i].getColumnSpan();
            if(i > 0) {
                this.cachedStart += this.offsets[i - 1];
            }

            return;
        }

        this.cachedStart = -1;
        this.cachedEnd = -1;
    }

    @Override
    public int getColumnSpan() {
        if(this.cachedStart < -1) {
            this.computeIndices();
        }

        return this.cachedStart;
    }

    @Override
    public Formattable getCellAt(int index) {
        // A single child that is one wide is read as its cell at (0, 0).
        if(this.offsets.length == 1 && this.offsets[0] == 1) {
            return this.children[0].getCellOrNull(0, 0);
        }

        // Otherwise the index is global. With offsets 3, 5 and 9, index 6 goes to child 2 as local
        // index 1, and any index from 9 up gives null.
        if(index < this.offsets[0]) {
            return this.children[0].getCellAt(index);
        }

        int i;
        for(i = 1; i < this.offsets.length; ++i) {
            if(index < this.offsets[i]) {
                return this.children[i].getCellAt(index - this.offsets[i - 1]);
            }
        }

        return null;
    }

    @Override
    public boolean isContiguous() {
        int i;
        for(i = 0; i < this.children.length; ++i) {
            if(!this.children[i].isContiguous()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getRowStart() {
        if(this.cachedStart < -1) {
            this.computeIndices();
        }

        return this.cachedStart;
    }

    @Override
    public int getRowCount() {
        return this.width;
    }

    @Override
    public boolean isColumnSet(int column) {
        // The child holding the column is checked at its local position. Past it, each later child
        // is refreshed, and the first whose isLocked() is true answers true. current moves along
        // but currentIndex does not.
        boolean started = false;
        if(column < this.offsets[0]) {
            this.current = this.children[0];
            this.current.refresh();
            if(this.current.isColumnSet(column)) {
                return true;
            }

            started = true;
        }

        int i;
        for(i = 1; i < this.offsets.length; ++i) {
            if(started) {
                this.current = this.children[i];
                this.current.refresh();
                if(this.current.isLocked()) {
                    return true;
                }
                continue;
            }

            if(column >= this.offsets[i]) {
                continue;
            }

            this.current = this.children[i];
            this.current.refresh();
            if(this.current.isColumnSet(column - this.offsets[i - 1])) {
                return true;
            }

            started = true;
        }

        return false;
    }

    @Override
    public int getColumnCount() {
        // With fixedWidth the column count and height are the total width and 1; without it they
        // are 1 and the total width.
        return this.fixedWidth ? this.offsets[this.offsets.length - 1] : 1;
    }

    @Override
    public void setInverted(boolean inverted) {
        for(int i = 0; i < this.children.length; ++i) {
            this.children[i].setInverted(inverted);
        }
    }

    @Override
    public RangeView copyView() {
        return null;
    }

    @Override
    public int getHeight() {
        return this.fixedWidth ? 1 : this.offsets[this.offsets.length - 1];
    }

    @Override
    public int getDepth() {
        if(this.cachedEnd < -1) {
            this.computeIndices();
        }

        return this.cachedEnd;
    }

    @Override
    public RangeView sliceColumn(int index) {
        if(!this.fixedWidth) {
            return this;
        }

        // With fixedWidth each column is one cell wrapped as a constant, and without it the whole
        // sequence is the column. sliceRow mirrors this.
        return new ConstantRef(this.getCellAt(index));
    }

    @Override
    public int getWidth() {
        return this.offsets[this.offsets.length - 1];
    }

    @Override
    public boolean hasCell(int index, int step) {
        // A forward step tests the next column, and any other step tests the same one.
        return this.isColumnSet((step > 0 ? index + 1 : index));
    }

    @Override
    public void refresh() {
        // Starts iteration at the first child, and later isLocked calls advance from there.
        this.currentIndex = 0;
        this.current = this.children[0];
        this.current.refresh();
    }

    @Override
    public Formattable getCellOrNull(int row, int column) {
        if(this.offsets.length == 1 && this.offsets[0] == 1) {
            return this.children[0].getCellOrNull(0, 0);
        }

        int i;
        for(i = 0; i < this.offsets.length; ++i) {
            // row is a flat index across children and column is unused. Within a child, row is
            // split by that child's height, so with offsets 3, 5 and 9 and child 2 of height 2,
            // row 7 becomes local 2 and reads (1, 0).
            if(row < this.offsets[i]) {
                if(i > 0) {
                    row -= this.offsets[i - 1];
                }

                int height = this.children[i].getHeight();
                return this.children[i].getCellOrNull(row / height, row % height);
            }
        }

        return null;
    }

    @Override
    public Formattable getActiveCell() {
        if(this.currentIndex < 0) {
            return null;
        }

        return this.current.getActiveCell();
    }

    @Override
    public RangeView sliceRow(int index) {
        if(this.fixedWidth) {
            return this;
        }

        return new ConstantRef(this.getCellAt(index));
    }

    @Override
    public RangeView resolveRef(CellCalculator calculator) {
        // Each child of the copy is resolved for this calculator.
        return new SequenceNode(this, calculator);
    }

    @Override
    public boolean isReadOnly() {
        return this.fixedWidth ? true : this.offsets[this.offsets.length - 1] < 2;
    }

    @Override
    public boolean isLocked() {
        // A true isLocked on the current child ends the call there. Otherwise each following child
        // is refreshed and tried in turn, and running out sets currentIndex to -1 and returns
        // false.
        if(this.currentIndex < 0) {
            return false;
        }

        if(this.current.isLocked()) {
            return true;
        }

        ++this.currentIndex;
        if(this.currentIndex < this.children.length) {
            this.current = this.children[this.currentIndex];
            this.current.refresh();
            if(this.current.isLocked()) {
                return true;
            }

            while(true) {
                ++this.currentIndex;
                if(this.currentIndex >= this.children.length) {
                    break;
                }

                this.current = this.children[this.currentIndex];
                this.current.refresh();
                if(this.current.isLocked()) {
                    return true;
                }
            }

            this.currentIndex = -1;
            return false;
        }

        this.currentIndex = -1;
        return false;
    }

    @Override
    public int getPriority() {
        if(this.currentIndex < 0) {
            return -1;
        }

        // The position is global: with offsets 3, 5 and 9, child 2 starting at 1 gives 6.
        // getPriority returns it only without fixedWidth, and getIndex only with it; the other
        // case gives 0.
        if(this.fixedWidth) {
            return 0;
        }

        return this.currentIndex > 0 ? this.offsets[this.currentIndex - 1] + this.current.getStart() : this.current.getStart();
    }

    @Override
    public int getStart() {
        if(this.currentIndex < 0) {
            return -1;
        }

        return this.currentIndex > 0 ? this.offsets[this.currentIndex - 1] + this.current.getStart() : this.current.getStart();
    }

    @Override
    public boolean isActive() {
        return this.offsets[this.offsets.length - 1] < 2;
    }

    @Override
    public int getEnd() {
        if(this.cachedStart < -1) {
            this.computeIndices();
        }

        return this.cachedStart < 0 ? -1 : 0;
    }

    @Override
    public boolean isVisible() {
        // True once the indices have been computed, either here or in the source of a copy.
        return this.cachedStart > -2;
    }

    @Override
    public int getIndex() {
        if(this.currentIndex < 0) {
            return -1;
        }

        if(!this.fixedWidth) {
            return 0;
        }

        return this.currentIndex > 0 ? this.offsets[this.currentIndex - 1] + this.current.getStart() : this.current.getStart();
    }

    @Override
    public int getOrder() {
        if(this.cachedEnd < -1) {
            this.computeIndices();
        }

        return this.cachedEnd;
    }
}
