/*
 * Lays out one chained text segment and computes the rectangles its span range covers on a page.
 * layout walks from the root block's container through the following containers, hopping into
 * table line boxes. It emits a ColumnLayout2 for each distinct owner until it reaches the label's
 * layout host, between beginChainSegment and endChainSegment calls. computeSegments returns one
 * rectangle for a range without a start span, or one per container line between the start and end
 * spans plus copies placed on repeated table boxes. findEdge replaces a span lying on another page
 * with this page's first or last span.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.ItemList2;
import java.util.ArrayList;

public final class ChainSegmentLayout extends LayoutNode2 {
    public ChainSegmentLayout(TextLayoutMetrics lb)
    {
        super(lb);
    }

    /** True when this balloon is the one selected in an interactive view (Layer.editState). */
    public final boolean isSelected() {
        Layer layer = this.element.getLayer();
        EditState edit = layer == null ? null : layer.editState;
        return edit != null && edit.selectedBalloon == this.element;
    }

    @Override
    public final void layout(ProtocolVisitor d) throws Exception {
        d.beginChainSegment(this);
        TextLayoutMetrics label = (TextLayoutMetrics) this.element;
        LayoutPart2 cPar = (LayoutNode10) label.getRootNode();
        int typeFlags = cPar.getTypeFlags();
        ContainerNode pCol = null;
        ContainerNode firstBox;
        // Type flag 8 starts the walk at the first renderer of the table's line box. A missing
        // line box, or a marked type code on its first child, leaves firstBox null and ends the
        // walk at once.
        if (typeFlags == 8) {
            LineBox owner = NodeUtil.findLineBox((TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) cPar).owner).owner);
            if (owner != null && !BitMasks.isMarked(((Span) owner.firstRenderer.firstChild).getTypeCode())) {
                firstBox = owner.firstRenderer;
            } else {
                firstBox = null;
            }
        } else {
            firstBox = (ContainerNode) cPar;
        }

        ContainerNode curBox = null;
        int finalLeft = 0;
        // Each pass moves curBox to the next container and adds the previous container's height to
        // finalLeft, so finalLeft is the running height above curBox. Heights 12000 and 8000 put
        // the third container at 20000.
        while (true) {
            boolean flag;
            if (firstBox != null) {
                if (curBox == null) {
                    finalLeft = 0;
                    curBox = firstBox;
                    flag = true;
                } else {
                    LayoutPart2 e2 = curBox.nextNode();
                    int curHeight = curBox.height;
                    if (e2 == null) {
                        flag = false;
                    } else if (e2.getTypeFlags() == 8) {
                        LineBox owner = NodeUtil.findLineBox((TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) e2).owner).owner);
                        if (owner == null || BitMasks.isMarked(((Span) owner.firstRenderer.firstChild).getTypeCode())) {
                            flag = false;
                        } else {
                            curBox = owner.firstRenderer;
                            finalLeft += curHeight;
                            flag = true;
                        }
                    } else {
                        curBox = (ContainerNode) e2;
                        finalLeft += curHeight;
                        flag = true;
                    }
                }
            } else {
                flag = false;
            }
            // Stops when the chain runs out or reaches the label's own host, which gets no column
            // layout.
            if (!flag || curBox == label.layoutHost) {
                d.endChainSegment(this);
                return;
            }
            // one column layout per distinct owner
            if (pCol != null && (LineBox) curBox.owner == (LineBox) pCol.owner) {
                continue;
            }
            ColumnLayout2 co = new ColumnLayout2(curBox);
            // Packs the width and the running height, scales the pair, then takes the low 32 bits
            // as the left and FontUtils.getY as the top.
            long l2 = FontUtils.scalePoint(ByteUtil.pack(curBox.width, finalLeft));
            co.setLeft(Float.intBitsToFloat((int) l2));
            co.setTop(FontUtils.getY(l2));
            co.layout(d);
            pCol = curBox;
        }
    }

    @Override
    public final FloatRect getBounds() throws Exception {
        // Bounds start at the origin and use this node's own width and height.
        return new FloatRect(0.0F, 0.0F, getWidth(), getHeight());
    }

    public final ItemList2 computeSegments(LayoutPass pass) throws Exception {
        SpanComment comm = getRoot();
        AnimationKeyframe range = comm.spanTable;
        Span first = range.startValue;
        LayoutPart2 last = range.endValue;
        // Without a start span the result is one rectangle. It is built from the root's packed
        // location (x in the low 32 bits, y in the high 32), its width, and the parent block's
        // offset as the height.
        if (first == null) {
            comm.getChildBox();
            comm.getParent();
            int height = ((ContainerNode) comm.getParentBlock()).getOffset();
            long location = comm.getLocation();
            // A flagged root in a grid cell whose owner flows inline takes its height, and
            // sometimes its location, from the top-level container. Three cases follow, by the
            // parent's type flags and where the table sits.
            if (comm.flagged) {
                Class<GridCell> frameType = GridCell.class;
                ContainerNode container = (ContainerNode) comm.getParentBlock();
                LayoutNode5 owner = container.getParent().owner;
                GridCell frame = (GridCell) (!frameType.isInstance(owner) ? null : owner);
                if (frame != null) {
                    LayoutNode6 frameOwner = (LayoutNode6) frame.owner;
                    if (frameOwner.isInlineFlow()) {
                        ContainerNode topLevel = ContainerNode.findTopLevel(container);
                        // Under a parent without type flag 16, only the height changes, to the
                        // top-level container's offset.
                        if (topLevel.getParentBlock().getTypeFlags() != 16) {
                            height = topLevel.getOffset();
                        } else {
                            TableLayoutNode table = (TableLayoutNode) frameOwner.owner;
                            // A table inside a row whose top-level container shares its owner uses
                            // that container's height and location.
                            if (table.isInsideRow() && topLevel.getParent().owner == table.owner) {
                                height = topLevel.height;
                                location = topLevel.getLocation();
                            } else {
                                long parentLocation = topLevel.getParentBlock().getLocation();
                                int y = (int) (parentLocation >> 32);
                                // Otherwise x is the column width, or the parent's x when the
                                // table has fixed layout or sits inside a row, and y is the
                                // parent's y. The height is 0 when a different nested table sits
                                // inside an inline row.
                                int x = !table.hasFixedLayout() && !table.isInsideRow()
                                        ? ((LayoutNode9) topLevel.findAncestorOfType(2)).width
                                        : (int) parentLocation;
                                int parentHeight = topLevel.getParentBlock().getHeight();
                                TableLayoutNode nested = (TableLayoutNode) ((LayoutNode6) ((GridCell) topLevel.getParent().owner).owner).owner;
                                height = nested != null && table.isInsideRow() && ((LayoutNode6) table.owner.owner).isInlineFlow() && nested != table ? 0 : parentHeight;
                                location = ByteUtil.pack(x, y);
                            }
                        }
                    }
                }
            }
            int y = (int) (location >> 32);
            Class<LayoutSubdocument> contextType = LayoutSubdocument.class;
            LayoutPart2 parent = (ContainerNode) comm.getParentBlock();
            NodeBuilder context = parent.getParent();
            LayoutSubdocument repeat = (LayoutSubdocument) (contextType.isInstance(context) ? context : null);
            // Inside a LayoutSubdocument the top moves down by the height of the entry got or
            // built for the pass node; modes 6, 7 and 10 pass true. For example, y 5000 with an
            // entry of 2000 gives a top of 7.0.
            TableRowLayout2 entry = repeat != null
                    ? LayoutSubdocument.getOrBuild(pass.node, repeat.mode == 6 || repeat.mode == 7 || repeat.mode == 10)
                    : null;
            int top = entry != null ? y + entry.getHeight() : y;
            FloatRect[] rects = new FloatRect[1];
            int width = comm.getWidth();
            rects[0] = new FloatRect((int) location / 1000.0F, top / 1000.0F, width / 1000.0F, height / 1000.0F);
            return new ItemList2(rects);
        }
        // Start or end spans on another page are replaced by this page's first or last span.
        if (first.getChildBox() != pass.node) {
            first = findEdge(pass, true);
        }
        if (last.getChildBox() != pass.node) {
            last = findEdge(pass, false);
        }
        first.getChildBox();
        last.getChildBox();
        ItemList2 solution1 = new ItemList2();
        ItemList2 solution2 = new ItemList2();
        // Walks containers from the start span's parent to the end span's parent. Each one gives a
        // rectangle from its start (or the range start) to its end mark (or the range end), except
        // containers whose end mark has type code 0x5452 or 0x545b.
        for (ContainerNode pContainer = (ContainerNode) first.getParentBlock(); pContainer != null; pContainer = pContainer.getNextNode()) {
            if (pContainer.endMark.getTypeCode() != 0x5452 && pContainer.endMark.getTypeCode() != 0x545b) {
                Span startSpan;
                if (pContainer == first.getParentBlock()) {
                    startSpan = first;
                } else {
                    startSpan = pContainer.startMark;
                }
                LayoutPart2 endNode = pContainer == last.getParentBlock() ? last : pContainer.endMark;
                int x = (int) startSpan.getSpanValue();
                long pt = startSpan.getSpanValue();
                // Outer width 60000 minus a start width of 15000 gives a width of 45.0.
                int width = endNode.getOuterWidth() - startSpan.width;
                int height = startSpan.getHeight();
                solution2.add(new FloatRect(x / 1000.0F, (int) (pt >> 32) / 1000.0F, width / 1000.0F, height / 1000.0F));
            }
            if (pContainer == last.getParentBlock()) {
                break;
            }
        }
        // solution1 is still empty here, so it ends up holding the line rectangles in walk order.
        solution1.insertAll(solution1.count, solution2);
        LayoutPart2 idx = comm.spanTable.startValue.getBlockChild();
        ArrayList list;
        // Repeated boxes are gathered only when the start span's block belongs to a split part.
        if (idx != null && ((LayoutNode6) ((BlockLayoutBox) idx.getParentBlock()).owner).isSplit()) {
            BlockLayoutBox box = (BlockLayoutBox) idx.getParentBlock();
            LayoutNode9 paragraph = (LayoutNode9) box.findAncestorOfType(2);
            list = new ArrayList<>();
            // collect the following repeated boxes of the same table on this page
            while (true) {
                paragraph = paragraph.findNextBranch();
                if (paragraph == null) {
                    break;
                }
                // Branches on other pages are passed over. On this page, the first branch whose
                // last child is not a box of the same table ends the search.
                if ((BlockBox) paragraph.getParentBlock() == pass.node) {
                    Class<BlockLayoutBox> boxType = BlockLayoutBox.class;
                    LayoutNode10 start = (LayoutNode10) paragraph.lastChild;
                    if (!boxType.isInstance(start)) {
                        start = null;
                    }
                    BlockLayoutBox candidate = (BlockLayoutBox) start;
                    if (candidate != null && (TableLayoutNode) ((LayoutNode6) candidate.owner).owner == (TableLayoutNode) ((LayoutNode6) box.owner).owner) {
                        if (candidate.isRepeated()) {
                            list.add(candidate);
                        }
                        continue;
                    }
                    break;
                }
            }
        } else {
            list = null;
        }
        // Every line of the split rows gets one extra rectangle per repeated box, shifted by that
        // box's x distance from the row. These are inserted before the last rectangle of
        // solution1.
        if (list != null && list.size() > 0) {
            SpanComment bPars = comm.spanTable.startValue;
            ItemList2 sub = new ItemList2();
            for (ContainerNode pContainer2 = (ContainerNode) bPars.getParentBlock(); pContainer2 != null; pContainer2 = pContainer2.getNextNode()) {
                if (pContainer2.endMark.getTypeCode() != 0x5452 && pContainer2.endMark.getTypeCode() != 0x545b) {
                    BlockLayoutBox rowBox = (BlockLayoutBox) ((ColumnNode) pContainer2.getParentBlock()).getParentBlock();
                    // The walk stops at the first container whose row box is not split.
                    if (!((LayoutNode6) rowBox.owner).isSplit()) {
                        break;
                    }
                    int rowY = (int) (rowBox.getLocation() >> 32);
                    Span bParents1;
                    if (pContainer2 == bPars.getParentBlock()) {
                        bParents1 = bPars;
                    } else {
                        bParents1 = pContainer2.startMark;
                    }
                    int indent = pass.node.computeTopLimit(false);
                    // The y is relative to the row plus the page's top limit: span y 30000, row y
                    // 25000 and a limit of 4000 give 9.0.
                    int y = (int) (bParents1.getSpanValue() >> 32) - rowY + indent;
                    for (int k1 = 0; k1 < list.size(); k1++) {
                        int dx = (int) ((BlockLayoutBox) list.get(k1)).getLocation() - (int) rowBox.getLocation();
                        int x = (int) bParents1.getSpanValue() + dx;
                        int width = (pContainer2 == last.getParentBlock() ? last : pContainer2.endMark).getOuterWidth() - bParents1.width;
                        int height = bParents1.getHeight();
                        sub.add(new FloatRect(x / 1000.0F, y / 1000.0F, width / 1000.0F, height / 1000.0F));
                    }
                }
                if (pContainer2 == last.getParentBlock()) {
                    break;
                }
            }
            solution1.insertAll(solution1.count - 1, sub);
            return solution1;
        }
        return solution1;
    }

    /**
     * A true flag gives the first span of this page's part, and false gives the last. The walk
     * moves forward or backward through flow nodes. In a nested table (one inside a cell) it climbs to the parent flow
     * node; otherwise it wraps to the cell's first or last part. It stops at a node on this page
     * and descends through containers.
     */
    public final Span findEdge(LayoutPass layoutpass, boolean flag) throws Exception {
        SpanComment spancomment = getRoot();
        // A null column means the span lies in no column part, so the page's first or last flow
        // node supplies the edge directly.
        ColumnNode col = (flag ? spancomment.spanTable.startValue : spancomment.spanTable.endValue).getBlockChild();
        // The edge line of the part (PathSpec.findEdgeMarker); its start or end mark is the span wanted.
        ContainerNode edge;
        if (col != null) {
            while (true) {
                ColumnNode col2;
                if (flag) {
                    col2 = (ColumnNode) col.getNextPart();
                } else {
                    col2 = (ColumnNode) col.getPreviousPart();
                }
                if (col2 == null) {
                    if (((TableLayoutNode) ((LayoutNode6) ((GridCell) col.owner).owner).owner).isInsideRow()) {
                        col = (ColumnNode) ((BlockLayoutBox) col.getParentBlock()).getParentBlock();
                        continue;
                    }
                    // The cell's parts run on: wrap to its first (or last) part.
                    if (flag) {
                        col = (ColumnNode) ((GridCell) col.owner).getFirst();
                    } else {
                        col = (ColumnNode) ((GridCell) col.owner).getLast();
                    }
                } else {
                    col = col2;
                }
                // Keeps stepping until a part lies on this page.
                if (col.getChildBox() == layoutpass.node) {
                    // Stub parts are skipped in the same direction before the edge marker is
                    // taken.
                    while (col.isStub()) {
                        col = (ColumnNode) (flag ? col.getNextPart() : col.getPreviousPart());
                    }
                    edge = col.findEdgeMarker(flag);
                    break;
                }
            }
        } else {
            edge = (flag ? (LayoutNode9) layoutpass.node.firstChild : (LayoutNode9) layoutpass.node.lastChild).findEdgeMarker(flag);
        }
        if (flag) {
            return edge.getStartMark();
        }
        return edge.getEndMark();
    }

    public final SpanComment getRoot()
    {
        // The owner must be a ChartDocumentPart; its chart root holds the span range and the flag.
        return ((ChartDocumentPart) element.owner).getChartRoot();
    }

    public final boolean hasFlag() {
        return getRoot().flagged;
    }
}
