/*
 * Wraps a table-cell node in a layout node and, at construction, classifies the cell's place in a
 * merge as mergeType 1 to 4. The first constructor derives the type from the owning GridCell's
 * position type, then adjusts it from the previous row and the following sibling cells. The second
 * constructor marks a cell as type 4 and shifts its origin by the size difference from a source
 * cell. isLeadCell gates layout, so only types 1 and 4 lay out their content between the visitor
 * events. resolveCellBorder is a separate static lookup that picks the paint for one border index
 * from the cell, the row, the first cell of the chain or the last sibling.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;

public final class CellMergeFormat extends LayoutNode2 {
    /**
     * Stays 0 only until a constructor assigns it: the first constructor yields 1, 2 or 3 and the
     * second yields 4; isLeadCell treats 1 and 4 as lead cells.
     */
    public int mergeType = 0;
    /**
     * Lazy bounds cache filled by resolveBounds; it is measured again on any call where the stored
     * value is still empty.
     */
    public FloatRect cachedValue = FloatRect.EMPTY;
    public boolean allowMerge;

    /**
     * Maps position type to merge type: 0 gives 1 and 3 gives 3; type 1 gives 2 unless the parent
     * block is last in its chain (then 1); type 2 gives 3 when the parent block is last in its
     * chain, else 2. Any other position type throws.
     */
    public CellMergeFormat(ColumnNode cellNode, boolean allowMerge) throws Exception {
        super(cellNode);
        this.allowMerge = allowMerge;
        int posType = ((GridCell) ((ColumnNode) element).owner).getPositionType();
        switch (posType) {
            case 0:
                mergeType = 1;
                break;
            case 1:
                mergeType = !((ColumnNode) element).getParentBlock().isLastInChain() ? 2 : 1;
                break;
            case 2:
                mergeType = ((ColumnNode) element).getParentBlock().isLastInChain() ? 3 : 2;
                break;
            case 3:
                mergeType = 3;
                break;
            default:
                throw new IllegalStateException("Unexpected cell merge type.");
        }

        LayoutNode6 row = (LayoutNode6) ((GridCell) ((ColumnNode) element).owner).owner;
        // A type-2 cell in an inline-flow row whose previous row is not inline flow becomes 3, but
        // only when merging is allowed and the row is not the first.
        if (mergeType == 2 && row.isInlineFlow() && this.allowMerge && !row.isFirst()) {
            LayoutNode6 prevRow = (LayoutNode6) row.previous;
            if (!prevRow.isInlineFlow()) {
                mergeType = 3;
            }
        }

        // Only cells still of type 2 go on to the sibling scan; types 1 and 3 are final here.
        if (mergeType != 2) {
            return;
        }

        // Walks the following siblings while each sibling's block has a minimum width of 0 or
        // less; the first sibling with a positive minimum width ends the walk and the type stays
        // 2. Example: next sibling has width 0 and position type 3, so this cell becomes 3.
        for (GridCell sibling = ((GridCell) ((ColumnNode) element).owner).nextSibling;
             sibling != null && ((BlockLayoutBox) ((ColumnNode) sibling.firstChild).getParentBlock()).computeMinWidth() <= 0;
             sibling = sibling.nextSibling) {
            if (sibling.getPositionType() == 3
                    || ((BlockLayoutBox) ((ColumnNode) sibling.firstChild).getParentBlock()).isLastInChain()) {
                mergeType = 3;
                return;
            }
        }
    }

    /**
     * Makes a lead cell (type 4) and moves its origin by the size gap to the source cell, scaled
     * by 1/1000. Example: source width 5000, this block 3000, so left drops by 2.0.
     */
    public CellMergeFormat(ColumnNode cellNode, ColumnNode sourceCellNode) throws Exception {
        super(cellNode);
        mergeType = 4;
        setLeft(getLeft() - (((BlockLayoutBox) sourceCellNode.getParentBlock()).width - element.getParentBlock().getWidth()) / 1000.0F);
        setTop(getTop() - (((BlockLayoutBox) sourceCellNode.getParentBlock()).height - element.getParentBlock().getHeight()) / 1000.0F);
    }

    /**
     * A non-null cellBorderColor is returned as given. Otherwise indices other than 0 and 3 read
     * the cell's own fill-paint slot; indices 0 and 3 go through the merge rules below.
     */
    public static LineAttributes resolveCellBorder(ColumnNode cell, int borderIndex, LineAttributes cellBorderColor) {
        GridCell cellLayoutEntity = (GridCell) cell.owner;
        if (cellBorderColor != null) {
            return cellBorderColor;
        }

        PropertySet2 borderProperties = ((RenderSettings4) cellLayoutEntity.style).getFillPaint();

        if (borderIndex != 3 && borderIndex != 0) {
            return ChartXmlWriter2.toColorBlend(borderProperties.slots[borderIndex]);
        }

        PropertySet2 tableBorders = ((RenderSettings4) ((GridCell) cell.owner).style).getFillPaint();
        // A cell stands below this one in the following row.
        boolean isRowFillSet = ((GridCell) cell.owner).getNextInRow() != null;
        // Starts true and is cleared below when the position type does not take part in the merge
        // for the chosen edge.
        boolean isMerged = true;
        boolean isRowFillUnset = !isRowFillSet;
        PaintStyle borderStyle;
        if (borderIndex != 0 && borderIndex != 3) {
            borderStyle = tableBorders.slots[borderIndex];
        } else {
            int positionType = ((GridCell) cell.owner).getPositionType();
            boolean isOuterEdge;
            // For index 3 the edge is outer when the block is an edge cell but not a table-cell
            // edge; only position types 2 and 3 count as merged. A merged inner edge gets the
            // default paint, a merged outer edge the chain root's paint, and an unmerged cell its
            // own.
            if (borderIndex == 3) {
                isOuterEdge = ((BlockLayoutBox) cell.getParentBlock()).isEdgeCell()
                        && !((BlockLayoutBox) cell.getParentBlock()).isTableCellEdge();
                if (positionType != 2 && positionType != 3) {
                    isMerged = false;
                }
                if (!isOuterEdge && isMerged) {
                    borderStyle = PaintStyle.defaultInstance;
                } else if (isMerged) {
                    borderStyle = ((RenderSettings4) ((GridCell) cell.owner).getRoot().style).getFillPaint().slots[borderIndex];
                } else {
                    borderStyle = ((RenderSettings4) ((GridCell) cell.owner).style).getFillPaint().slots[borderIndex];
                }
            } else {
                // For index 0 the edge is outer when the block lays out vertically or no cell
                // follows in the row; only position types 1 and 2 count as merged, and a merged
                // outer edge takes its paint from the last sibling.
                isOuterEdge = ((BlockLayoutBox) cell.getParentBlock()).isVerticalLayout() || isRowFillUnset;
                if (positionType != 2 && positionType != 1) {
                    isMerged = false;
                }
                if (!isOuterEdge && isMerged) {
                    borderStyle = PaintStyle.defaultInstance;
                } else if (isMerged) {
                    // Walk to the last cell of the merged run.
                    GridCell lastCell = (GridCell) cell.owner;
                    // The loop stops only when nextSibling is null, so lastCell ends at the final
                    // sibling after this cell.
                    while (true) {
                        GridCell next = lastCell.nextSibling;
                        if (next == null) {
                            break;
                        }
                        lastCell = next;
                    }
                    borderStyle = ((RenderSettings4) lastCell.style).getFillPaint().slots[borderIndex];
                } else {
                    borderStyle = ((RenderSettings4) ((GridCell) cell.owner).style).getFillPaint().slots[borderIndex];
                }
            }

            // A hidden paint falls back to the row's settings: slot 4 for an inner edge, otherwise
            // the same index.
            if (borderStyle.hidden) {
                PropertySet2 rowBorders = ((ShapeSettings) ((LayoutNode6) ((GridCell) cell.owner).owner).style).getSettings();
                borderStyle = rowBorders.slots[!isOuterEdge ? 4 : borderIndex];
            }
        }

        return ChartXmlWriter2.toColorBlend(borderStyle);
    }

    @Override
    public final void layout(ProtocolVisitor g) throws Exception {
        ((ColumnNode) element).isStub();

        // Start and end are always emitted; content is laid out only for lead cells. As for the other
        // layout nodes, the visitor's End event opens the cell and its Start event closes it.
        g.onCellMergeFormatEnd(this);

        // Lead cells (types 1 and 4) lay out the chain starting at the node's last child and then
        // every item of its list; other cells emit only the two events.
        if (isLeadCell()) {
            layoutChain(g, ((ColumnNode) element).lastChild);
            layoutAll(g, ((ColumnNode) element).getOrCreateList(false));
        }

        g.onCellMergeFormatStart(this);
    }

    /**
     * Goes through resolveBounds, so the measured rectangle is cached after the first non-empty
     * result.
     */
    @Override
    public final FloatRect getBounds() throws Exception {
        return resolveBounds();
    }

    /**
     * Copies the cell's stroke paint fill color, stroke color and flags into a new
     * InheritableStyle as charProps, paraProps and level, calling resolveInherited before each
     * assignment.
     */
    public final InheritableStyle buildShape() {
        GraphicsState borderstate = ((RenderSettings4) ((GridCell) ((ColumnNode) element).owner).style).getStrokePaint();
        InheritableStyle shape = new InheritableStyle();

        Color2 fillColor = borderstate.fillColor;
        shape.resolveInherited();
        shape.charProps = fillColor;

        Color2 strokeColor = borderstate.strokeColor;
        shape.resolveInherited();
        shape.paraProps = strokeColor;

        int flags = borderstate.flags;
        shape.resolveInherited();
        shape.level = flags;
        return shape;
    }

    public final boolean isLeadCell() {
        return this.mergeType == 1 || this.mergeType == 4;
    }

    /**
     * Measures the cell node only while the cache is empty; a measurement that returns an empty
     * rectangle is repeated on the next call.
     */
    public final FloatRect resolveBounds() throws Exception {
        if (cachedValue.isEmpty()) {
            cachedValue = app.codec2.UnplacedHelpers.measureBounds((ColumnNode) element);
        }

        return cachedValue;
    }
}
