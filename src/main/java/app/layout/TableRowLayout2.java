/*
 * A layout part that cuts its laid-out content at a given height and remembers where layout
 * resumes. layoutRowCells walks the parts back from the start node to the last one that fits, may
 * split the part after it, derives height from the parent subdocument's table style and edge mode,
 * trims floating shapes past the cut, and stores the resume point in pending, which invalidate
 * clears. Other members serve the host: a cached path node whose clip is built from position, a
 * fallback parent block and the handling of float messages.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import app.codec2.PathNode;
import java.util.ArrayList;

public class TableRowLayout2 extends PathSpec {

    public LayoutPart2 pending;
    /** Height the content takes, measured from the start node; layoutRowCells trims it to the row height. */
    public int position;
    /** The width of the area (LayoutEngine's edge measure), the lines' measure (computeMaxWidth). */
    public int extent;
    /** Raised while layoutRowCells tries to split a part. */
    public boolean layouting;
    public PathNode pathNodeCache;

    /**
     * True for a header row (its subdocument holds story type 6, 7 or 10), false for a footer
     * row; header and footer areas are shaded and sized apart.
     */
    public final boolean isVerticalWriting() {
        return ((LayoutSubdocument) getParent()).isEdgeMode();
    }

    public static void layoutRowCells(TableRowLayout2 span, int rowHeight) throws Exception {
        // Nothing to do when the content already fits within rowHeight.
        if (span == null || span.position <= rowHeight) return;

        ParagraphStyle rowStyle = (ParagraphStyle)((LayoutSubdocument)span.getParent()).getTable().style;
        int tableHeight = ((ParagraphStyle)((LayoutSubdocument)span.getParent()).getTable().style).lineSpacing;
        // Edge mode takes outlineLevel, otherwise numberingLevel; the same value enters the height
        // formula below.
        int paddingAdjust = ((LayoutSubdocument)span.getParent()).isEdgeMode() ? rowStyle.outlineLevel : rowStyle.numberingLevel;
        int targetPosition = rowHeight + paddingAdjust;
        BlockLayoutBox lastPart = null;
        LayoutPart2 current = span.findStartNode(null);
        // Walks backward from the start node, setting position to each part's outer height, until
        // a part fits; lastPart ends as the last visited part if it is a BlockLayoutBox, else
        // null. Example with rowHeight 500 and outer heights 900, 700, 400: the walk stops at the
        // 400 part and lastPart is the 700 one.
        for (; current != null && (span.position = current.getOuterHeight()) > rowHeight; current = span.previousSibling(current))
            lastPart = (BlockLayoutBox) (BlockLayoutBox.class.isInstance(current) ? current : null);
        boolean currentIsNull = current == null;
        if (!currentIsNull && lastPart != null) {
            // In that example 100 units remain for a partial layout of lastPart.
            int spaceAvailable = rowHeight - span.position;
            int range = -1;
            if (span.getOptions().isEnabled() || !lastPart.canWrap() || lastPart.getWrapHeight() <= spaceAvailable) {
                // The flag is raised only for the duration of the split call.
                span.layouting = true;
                range = RtfDrawingWriter.layoutWithRetry(lastPart, spaceAvailable);
                span.layouting = false;
            }
            // A positive range means part of lastPart fit: position grows by it, the
            // continuation's leading block is adjusted, and layout resumes after lastPart instead
            // of after the fitting part.
            if (range > 0) {
                span.position += range;
                NodeUtil.adjustLeadingBlock((BlockLayoutBox)lastPart.getContinuation());
                current = lastPart;
            }
        }
        // When nothing fit, a blank first child resets position to 0 and layout resumes at it; a
        // first child with type flags 8 and options off instead keeps the last measured position
        // as rowHeight and resumes after that child.
        if (currentIsNull && span.firstChild().isBlank()) {
            span.position = 0;
            current = span.firstChild;
        } else if (currentIsNull && span.firstChild().getTypeFlags() == 8 && !span.getOptions().isEnabled()) {
            rowHeight = span.position;
            current = span.firstChild().getNextPart();
        } else if (!currentIsNull) current = current.getNextPart();
        // Example outside edge mode: table line spacing 15840, position 400, rowHeight 500 and
        // paddingAdjust 720 give 15840 - 400 - 720 = 14720. In edge mode the result is
        // paddingAdjust whenever rowHeight is not negative.
        span.height = ((LayoutSubdocument)span.getParent()).isEdgeMode() ? Math.min(targetPosition, paddingAdjust) : tableHeight - Math.min(rowHeight, span.position) - paddingAdjust;
        if (current != null) {
            BlockBox blockOwner = span.getChildBox();
            FloatingShapeHelper floatHelper = blockOwner.getFloatInfo(false);
            ShapeList2[] shapeLists = new ShapeList2[] { blockOwner.getLeadingList(false), blockOwner.getTrailingList(false) };
            // Runs once for the leading and once for the trailing shape list; a missing list is
            // skipped.
            for (int index = 0; index < 2; index++) {
                ShapeList2 shapes = shapeLists[index];
                if (shapes != null) {
                    LayoutNode10 boundary = (LayoutNode10)current;
                    LayoutPart2 previousContainer = null;
                    int matchIndex = 0;
                    // Count the leading shapes whose anchor chain does not reach the boundary node
                    shapeScan:
                    while (matchIndex < shapes.items.size()) {
                        FloatLayoutBox shape = shapes.items.get(matchIndex);
                        LayoutPart2 container = shape.containerNode;
                        container.prepare();
                        if (shape.getSourceId() == 25604)
                            container = container.getParentBlock();
                        LayoutPart2 targetNode = container;
                        while (true) {
                            // A chain that ends, or that reaches the previous shape's container,
                            // counts the shape and moves on to the next one; reaching the boundary
                            // ends the scan.
                            if (targetNode == null || targetNode == previousContainer) {
                                matchIndex++;
                                previousContainer = container;
                                continue shapeScan;
                            }
                            if (targetNode == boundary) break;
                            targetNode = targetNode.getNextSibling();
                        }
                        break;
                    }
                    // The first shape that reached the boundary marks where removeUpTo cuts the
                    // list, and the counted shapes before it are reinitialized.
                    if (matchIndex < shapes.getCount())
                        shapes.removeUpTo(shapes.getItem(matchIndex).element, floatHelper, false);
                    for (int i = 0; i < matchIndex; i++) shapes.getItem(i).reinitialize();
                }
            }
        }
        span.pending = current;
    }

    /**
     * The body side of a header area: where the header starts (height, its y: the header distance
     * LayoutEngine gives it) plus the height its content takes. BlockBox.computeTopLimit
     * keeps the body below it.
     */
    public final int getTop() {
        return this.height + this.position;
    }

    @Override
    public final int computeMaxWidth() {
        return this.extent;
    }

    /** The row's size is the height its content takes (position). */
    @Override
    public final int computeMinWidth() {
        return this.position;
    }

    public TableRowLayout2() {}

    @Override
    public final int getTypeFlags() {
        return 1024;
    }


    @Override
    public final PathNode getApsProperty() throws Exception {
        // Built on first use and reused afterwards; invalidate clears pending but not this cache.
        if (pathNodeCache == null) {
            Brush destination = app.layout.codec2.ArrayUtil.buildDocumentPart(this, false);
            destination.clip = Bitmap2.fromRect(FontUtils.rectFromThousandths(ChartXmlWriter2.createLayoutRect(this, position)));
            pathNodeCache = destination;
        }
        return pathNodeCache;
    }

    @Override
    public final LayoutPart getParentBlock() {
        LayoutPart result = super.getParentBlock();
        // Falls back to the owning subdocument's owner box when the base lookup finds no block.
        if (result == null) {
            LayoutNode5 rendererNode = owner;
            result = ((LayoutSubdocument)getParent()).ownerBox;
        }
        return result;
    }

    @Override
    public final boolean invalidate(int flags) throws Exception {
        if (super.invalidate(flags)) return true;
        // Clearing pending makes the next layoutRowCells find the resume point again; bit 2 also
        // passes the invalidation on to the child box.
        pending = null;
        if ((flags & 2) != 0)
            getChildBox().invalidate(flags);
        return false;
    }

    /** Whether this header or footer area lies on the page being edited. */
    public final boolean isEdited() {
        EditState edit = getLayer().editState;
        return edit != null && edit.target == getChildBox();
    }

    public final boolean isEdgeMode() {
        return ((LayoutSubdocument)getParent()).isEdgeMode();
    }

    public final boolean hasPending() {
        return pending != null;
    }

    @Override
    public final void handleAsyncMessage(ArgList message) throws Exception {
        // Messages are ignored without a container; kinds other than 4, 5 and 6 do nothing.
        if (!hasContainer()) return;
        switch (message.kind) {
            case 6: {
                BlockBox leftColumn = (BlockBox)getParentBlock();
                // Kind 6 notifies the first active leading float and turns off wrap-around on the
                // parent block, then lets the trailing list update for its first active shape.
                FloatLayoutBox first = leftColumn.getLeadingList(true).findFirstActive();
                if (first != null) {
                    first.notifyFloater();
                    leftColumn.getFloatInfo(true).wrapAroundText = false;
                }

                first = leftColumn.getTrailingList(true).findFirstActive();
                if (first != null) leftColumn.getTrailingList(true).updateMatching(first);

                break;
            }
            case 5: {
                // args[0] is expected to hold a list of FloatLayoutBox; the cast is unchecked.
                processLineList((ArrayList<FloatLayoutBox>)message.args[0], getChildBox().getFloatInfo(true));
                break;
            }
            case 4: {
                FloatLayoutBox message0 = (FloatLayoutBox)message.args[0];
                processBreakPoint(FloatLayoutBox.resolve(message0, message0.containerNode), getChildBox().getFloatInfo(true), 1024);
                break;
            }
        }

        return;
    }

    @Override
    public final void detach() {}
}
