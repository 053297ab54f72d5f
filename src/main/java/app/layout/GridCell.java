/*
 * A table cell in the layout tree. Its owner is a row (LayoutNode6), and the row's owner is the
 * table (TableLayoutNode). The cell holds previousSibling and nextSibling links to cells in
 * neighbouring rows, and it tracks its first and last layout parts. It caches the sum of its
 * column widths in cachedOffset and its measured width limits in sizes. Each child change, attach
 * or style change while the cell is owned calls detach. When the cell is in a row of a table,
 * detach drops sizes and notifies the table, so the next getSizes call measures again.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class GridCell extends LinkedNodeList {
    /**
     * Vertical chain of cells. getRoot follows previousSibling to the top of the chain, and
     * getPositionType reads both links.
     */
    public GridCell previousSibling;

    public GridCell nextSibling;

    /**
     * Integer.MIN_VALUE means the value has not been computed yet. getSpanSum fills it once, and
     * nothing in this class resets it.
     */
    public int cachedOffset = Integer.MIN_VALUE;

    /**
     * Built lazily by getSizes. detach sets it back to null so that the next call measures again.
     */
    public RenderSettings5 sizes;

    /**
     * These fields change only through the onFirstChanged and onLastChanged callbacks.
     */
    public LayoutPart2 firstChild;
    public LayoutPart2 lastChild;

    public void setNextSibling(GridCell nextSibling) {
        if (nextSibling != null && !(nextSibling.getWidthValue() != this.getWidthValue())) {
            int spanIndex = nextSibling.getOffset();
            int thisIndex = this.getOffset();
        }

        this.nextSibling = nextSibling;
    }

    /**
     * Asks the row after this cell's row for its cell at this cell's column offset. Returns null
     * when there is no next row.
     */
    public GridCell getNextInRow() {
        if ((LayoutNode6)this.owner.next == null)
            return null;

        return ((LayoutNode6)this.owner.next).findNodeAt(this.getOffset());
    }

    public void setPreviousSibling(GridCell previousSibling) {
        if (previousSibling != null && !(previousSibling.getWidthValue() != this.getWidthValue())) {
            int spanIndex = previousSibling.getOffset();
            int thisIndex = this.getOffset();
        }

        this.previousSibling = previousSibling;
    }

    /**
     * Mirror of getNextInRow that uses the row before.
     */
    public GridCell getPreviousInRow() {
        if (this.owner.previous == null) {
            return null;
        }

        return ((LayoutNode6)this.owner.previous).findNodeAt(this.getOffset());
    }

    /**
     * Gives the number of grid columns this cell covers, as getOffset and getSpanSum use it. It
     * reads the style's lineJoin when the table's box state is closed, and lineCap otherwise.
     */
    public int getWidthValue() {
        return PathState2.isClosed(((TableLayoutNode)((LayoutNode6)this.owner).owner).getBoxState()) ?
                ((RenderSettings4)this.style).lineJoin :
                ((RenderSettings4)this.style).lineCap;
    }

    @Override
    public LayoutPart createRenderer(LayoutPart2 child) throws Exception {
        child.prepare();
        if (16 == child.getTypeFlags()) {
            return ((LayoutNode6)this.owner).createRenderer(child);
        }

        LayoutPart2 first = this.firstChild;
        if (first == null) {
            this.insertChild(null, null, new ColumnNode(), true);
            return (LayoutPart) this.firstChild;
        }

        if (first == this.lastChild) {
            return (LayoutPart) first;
        }

        // With several parts, the walk starts after child and stops at the first part that has a
        // parent block. It falls back to firstChild when it runs out of parts or reaches a part
        // outside this cell.
        while (true) {
            child = child.getNextPart();
            if (child == null) {
                return (LayoutPart) this.firstChild;
            }

            // only nodes that lie inside this cell can supply the block
            boolean inside = false;
            for (LayoutNode5 ancestor = child.owner; ancestor != null; ancestor = ancestor.owner) {
                if (ancestor == this) {
                    inside = true;
                    break;
                }
            }

            if (!inside) {
                return (LayoutPart) this.firstChild;
            }

            if (child.getParentBlock() != null) {
                return child.getParentBlock();
            }
        }
    }

    /**
     * 0 means the cell is alone in its chain, 1 the top of a chain, 2 a middle cell and 3 the
     * bottom.
     */
    public int getPositionType() {
        if (this.previousSibling == null) {
            return this.nextSibling == null ? 0 : 1;
        } else {
            return this.nextSibling == null ? 3 : 2;
        }
    }

    @Override
    public void onFirstChanged(LayoutPart2 child) {
        this.firstChild = child;
    }

    @Override
    public void onLastChanged(LayoutPart2 child) {
        this.lastChild = child;
    }

    /**
     * Does nothing unless the cell sits in a row that belongs to a table. Otherwise it drops sizes
     * and passes this cell to the table's notifyChanged.
     */
    public void detach() {
        if (this.owner != null && this.owner.owner != null) {
            this.sizes = null;
            ((TableLayoutNode)this.owner.owner).notifyChanged(this);
        }

    }

    @Override
    public void onChildChanged(LayoutNode5 changed) throws Exception {
        // Invalidates the cached sizes before the base class handles the change, so getSizes
        // cannot return widths measured before it.
        this.detach();
        super.onChildChanged(changed);
    }

    @Override
    public void attachChild(LayoutNode5 child, LayoutNode5 prev, LayoutNode5 next) throws Exception {
        this.detach();
        super.attachChild(child, prev, next);
    }

    @Override
    public void setStyle(HashBuilder style) throws Exception {
        // detach runs whenever the cell is owned, even if the same style is set again.
        if (this.owner != null) {
            this.detach();
        }

        // onStyleChanged fires only for a different style object, compared by reference.
        if (this.style != style) {
            this.style = style;
            this.onStyleChanged();
        }
    }

    @Override
    public LayoutNode5 copy() throws Exception {
        // The copy takes only the style. Its children, links and caches start empty.
        GridCell row = new GridCell();
        row.setStyle(this.style);
        return row;
    }

    /**
     * The first cell never reports an explicit width. Any other cell does, unless its style's
     * fontSize value is 0 or 4. getSizes uses this choice to sum nested widths instead of taking
     * their maximum.
     */
    public boolean hasExplicitWidth() {
        if (this.isFirst()) {
            return false;
        } else {
            int cellWidth = ((RenderSettings4)this.style).fontSize;
            return cellWidth != 0 && cellWidth != 4;
        }
    }

    @Override
    public LayoutPart2 getFirst() {
        return this.firstChild;
    }

    @Override
    public LayoutPart2 getLast() {
        return this.lastChild;
    }

    public BreakRun getTable() {
        return (BreakRun) ((LineBox)this.lastNode).lastInline;
    }

    /**
     * Takes the larger of the left-plus-right margins and the average extent of fill slots 1 and
     * 2, then divides by 50 with integer division. For example, margins of 300 with extents of 40
     * and 60 give max(300, 50) / 50 = 6.
     */
    public int getPaddingUnits() {
        RenderSettings4 ps = (RenderSettings4) this.style;

        int margins = ps.marginLeft + ps.marginRight;
        int paddingSize = ps.getFillPaint().slots[1].measureExtent();

        return Math.max(margins, (((RenderSettings4) this.style).getFillPaint().slots[2].measureExtent() + paddingSize) / 2) / 50;
    }

    /**
     * Starts from the row style's offset. The last cell returns that offset as it is.
     */
    public int getOffset() {
        int index = ((ShapeSettings)((LayoutNode6)this.owner).style).offset;
        if (this.isLast()) {
            return index;
        } else {
            // Adds the span of each cell met before this one. For example, a row offset of 1 with
            // two earlier cells spanning 2 and 1 gives 4.
            for(GridCell row = (GridCell)((LayoutNode6)this.owner).firstNode; row != null && this != row; row = (GridCell)row.previous) {
                index += row.getWidthValue();
            }

            return index;
        }
    }

    /**
     * Sums the column widths this cell covers, starting at its offset for getWidthValue columns
     * and stopping early at the end of the widths array. For example, offset 1 and span 2 over
     * widths {100, 200, 300, 400} give 500, and that result is cached.
     */
    public int getSpanSum() throws Exception {
        if (Integer.MIN_VALUE == this.cachedOffset) {
            int padding = 0;
            // The following cell is the previous link (the row's cells run from firstNode through previous). A
            // cell with no following cell (the row's end mark) caches 0.
            GridCell next = (GridCell) this.previous;
            if (next != null) {
                LayoutNode5 table = ((LayoutNode6)this.owner).owner;
                int offset = this.getOffset();
                int[] widths = ((TableLayoutNode)((LayoutNode6)this.owner).owner).getColumnWidths();
                int count = this.getWidthValue();

                for(int i = 0; i < count && offset + i < widths.length; ++i) {
                    padding += widths[offset + i];
                }
            }

            this.cachedOffset = padding;
        }

        return this.cachedOffset;
    }

    public final boolean isCompact() {
        return ((RenderSettings)((TableLayoutNode)((LayoutNode6)this.owner).owner).style).italicEnabled;
    }

    /**
     * Passes 2 to ArrayUtil.getStyleValue when the table style's italicEnabled flag is set, and 1
     * otherwise.
     */
    public int computeSpan() {
        return app.doc.layout.codec.ArrayUtil.getStyleValue(this, this.isCompact() ? 2 : 1);
    }

    /**
     * sizes is assigned before any measuring. The getSizes calls below therefore return this same
     * object instead of recursing.
     */
    public final RenderSettings5 getSizes() throws Exception {
        if (this.sizes == null) {
            this.sizes = new RenderSettings5();

            TableLayoutNode table = (TableLayoutNode)((LayoutNode6)this.owner).owner;
            // Children are measured only when the table has boldEnabled and this cell's fit text
            // (antiAlias) is off. Otherwise only the floors and caps below apply.
            if (((RenderSettings) table.style).boldEnabled && !((RenderSettings4)this.style).antiAlias) {
                // spacing starts at the padding. Nested tables may raise it below.
                int padding = this.getPaddingUnits();
                this.getSizes().setSpacing(padding);

                // The cell's paragraphs and tables run from firstNode through previous.
                for(LayoutNode5 nested = this.firstNode; nested != null; nested = nested.previous) {
                    switch (nested.getNodeType()) {
                        case 4: {
                            TableLayoutNode nestedTable = (TableLayoutNode)nested;
                            // With an explicit width, stacked content is summed into minDepth. The
                            // first node sets the base, and each later node adds the total width
                            // of its first row.
                            if (this.hasExplicitWidth()) {
                                int rowWidth = 0;
                                if (nested == this.firstNode) {
                                    // For example, a single nested table whose first row has cells
                                    // 100 and 200, with padding 6, gives maxDepth 106 and minDepth
                                    // 106. If more nodes followed, minDepth would start at 306.
                                    this.getSizes().maxDepth = ((LayoutNode6) nestedTable.firstNode).head.getWidth() + padding;
                                    if (nested.previous != null) {
                                        for (LayoutPart2 cell = ((LayoutNode6) nestedTable.firstNode).head; cell != null; cell = cell.nextSibling) {
                                            rowWidth += cell.getWidth();
                                        }
                                        this.getSizes().minDepth = rowWidth + padding;
                                    } else {
                                        this.getSizes().minDepth = this.getSizes().maxDepth;
                                    }
                                } else {
                                    int minDepth = this.getSizes().minDepth;
                                    for (LayoutPart2 cell = ((LayoutNode6) nestedTable.firstNode).head; cell != null; cell = cell.nextSibling) {
                                        rowWidth += cell.getWidth();
                                    }
                                    this.getSizes().minDepth = minDepth + rowWidth;
                                }
                            } else {
                                // The negated table indent (tblInd, RenderSettings.fontSize) is added to
                                // the nested table's measured widths.
                                int indent = -((RenderSettings) nestedTable.style).fontSize;
                                int spacing = this.getSizes().spacing;
                                // The nested table's widths are computed on demand while they
                                // still hold Integer.MIN_VALUE.
                                if (Integer.MIN_VALUE == nestedTable.minWidth) {
                                    nestedTable.computeContentWidths();
                                }
                                this.getSizes().setSpacing(Math.max(spacing, nestedTable.minWidth + indent));
                                this.getSizes().maxDepth = Math.max(this.getSizes().maxDepth, nestedTable.getPrefWidth() + indent);
                                int minDepth = this.getSizes().minDepth;
                                if (Integer.MIN_VALUE == nestedTable.maxWidth) {
                                    nestedTable.computeContentWidths();
                                }
                                this.getSizes().minDepth = Math.max(minDepth, nestedTable.maxWidth + indent);
                            }
                            break;
                        }
                        case 32: {
                            LineBox line = (LineBox)nested;
                            if (this.hasExplicitWidth()) {
                                if (nested == this.firstNode) {
                                    if (line.minimumWidth == Integer.MIN_VALUE) {
                                        line.computeWidths();
                                    }
                                    this.getSizes().minDepth = line.minimumWidth + padding;
                                    this.getSizes().maxDepth = this.getSizes().minDepth;
                                } else {
                                    int minDepth = this.getSizes().minDepth;
                                    if (line.minimumWidth == Integer.MIN_VALUE) {
                                        line.computeWidths();
                                    }
                                    this.getSizes().minDepth = minDepth + line.minimumWidth;
                                }
                            } else {
                                // maxDepth takes the line's narrowest width (its longest word), minDepth its widest (the
                                // unbroken line), as the floors below order them.
                                int maxDepth = this.getSizes().maxDepth;
                                if (Integer.MIN_VALUE == line.minimumWidth) {
                                    line.computeWidths();
                                }
                                this.getSizes().maxDepth = Math.max(maxDepth, line.minimumWidth + padding);
                                int minDepth = this.getSizes().minDepth;
                                if (Integer.MIN_VALUE == line.maximumWidth) {
                                    line.computeWidths();
                                }
                                this.getSizes().minDepth = Math.max(minDepth, line.maximumWidth + padding);
                            }
                            break;
                        }
                    }
                }
            }

            // These floors keep minDepth >= maxDepth >= flags >= spacing. For example, with
            // padding 6, spacing 6, maxDepth 8 and minDepth 10, all three of flags, maxDepth and
            // minDepth become 12. The clamps that follow keep that order.
            this.getSizes().flags = Math.max(this.getPaddingUnits() + 6, this.getSizes().spacing);
            this.getSizes().maxDepth = Math.max(this.getSizes().maxDepth, this.getSizes().flags);
            this.getSizes().minDepth = Math.max(this.getSizes().minDepth, this.getSizes().maxDepth);
            // clamp all sizes to 31680
            this.getSizes().setSpacing(Math.min(this.getSizes().spacing, 31680));
            this.getSizes().flags = Math.min(this.getSizes().flags, 31680);
            this.getSizes().maxDepth = Math.min(this.getSizes().maxDepth, 31680);
            this.getSizes().minDepth = Math.min(this.getSizes().minDepth, 31680);
        }

        return this.sizes;
    }

    public int getWidth() throws Exception {
        return this.getSizes().maxDepth;
    }

    public GridCell getRoot() {
        GridCell cell = this;
        while (cell.previousSibling != null) {
            cell = cell.previousSibling;
        }

        return cell;
    }

    @Override
    public void optimize() throws Exception {
        while(this.firstChild != null) {
            this.firstChild.getParentBlock().removeChild(this.firstChild, true);
            this.removeChild(this.firstChild);
        }

        super.optimize();
    }

    @Override
    public int getNodeType() {
        return 16;
    }
}
