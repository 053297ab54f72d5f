/*
 * Measures the content of a text box or a chain of linked boxes. buildLayout finds the SpannedNode
 * registered for a layout node in nodeOwners and lays out its content with this object's
 * RenderOptions swapped in. It records widthDelta and returns a five-element array of node, box,
 * cursor, run and column. restoreState takes that same array plus a packed size and writes the new
 * size into the run. When the width changed for a node of index 2, it also realigns lines and
 * table rows. needsRelayout gates measureContent and measureSpan, and clampedFlag carries a clamp
 * from measureSpan to buildLayout.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import java.util.ArrayList;
import java.util.HashMap;

public final class TextBoxMeasurer implements FormulaMarker {

    /**
     * Swapped into the cursor context's layout options during buildLayout and swapped back before
     * it returns.
     */
    public RenderOptions layoutState = new RenderOptions();
    /**
     * When false, measureContent does nothing and measureSpan returns contentHeight. buildLayout
     * clears it for chained boxes.
     */
    public boolean needsRelayout;
    /**
     * Largest content extent from measureContent, in thousandths divided down to units.
     */
    public float contentHeight;
    public float widthDelta;
    /**
     * Set by measureSpan when the available amount is not positive; buildLayout consumes it and
     * resets it.
     */
    public boolean clampedFlag;
    /**
     * Passed to SpannedNode.hasUnresolvedLink in the constructor and read by buildLayout through
     * FieldOps2.find.
     */
    public HashMap<LayoutMetrics2, SpannedNode> nodeOwners = new HashMap<LayoutMetrics2, SpannedNode>();
    public boolean isLinked;

    public TextBoxMeasurer(SpannedNode box) {
        if (box.getLayoutNode().getParentNode() != null) {
            box.getLayoutNode().getParentNode().getNodeType();
        }

        SpannedNode.hasUnresolvedLink(box, this.nodeOwners);
        // True when the box has a neighbour on either side of its chain.
        this.isLinked = box.nextBox != null || box.prevBox != null;
    }

    /**
     * A node with type flag 2 takes the widowControl value of its owning section's ParagraphStyle.
     * Any other node reports getFreeWidth.
     */
    public static int getSpanWidth(LayoutPart node) throws Exception {
        if (node.getTypeFlags() == 2) {
            ColumnLayoutNode sec = (ColumnLayoutNode) ((LayoutNode9) node).owner;
            return ((ParagraphStyle) sec.style).widowControl;
        }
        return node.getFreeWidth();
    }
    
    /**
     * Ensures the box has its extra data and that the first box of the chain has an item. The
     * array order must match the type checks in restoreState.
     */
    public static Object packState(LayoutMetrics2 node, SpannedNode box, LeafCursor cursor, ContainerRun measure, LayoutPart column) {
        box.getOrCreateExtra(false);
        SpannedNode current = box;
        while (current.prevBox != null) {
            current = current.prevBox;
        }
        current.createItem(false);
        return new Object[] { node, box, cursor, measure, column };
    }

    public final void measureContent(ContainerRun measure) throws Exception {
        if (!this.needsRelayout) {
            return;
        }
        int targetWidth = measure.width;
        int val = Integer.MIN_VALUE;
        LayoutPart2 box = measure.firstChild;
        // The loop stops once an extent reaches targetWidth. A line whose trailing mark is not
        // marked takes the full width and so ends the loop.
        while (box != null && val < targetWidth) {
            int curr;
            int flags = box.getTypeFlags();
            switch (flags) {
                case 32: {
                    ContainerNode curr1 = (ContainerNode) box;
                    if (!BitMasks.isMarked(curr1.findTrailingMark().getTypeCode())) {
                        curr = targetWidth;
                        break;
                    }
                    int basic1 = curr1.offset;
                    // For a line, the extent is offset plus content height, with a negative offset
                    // added back, plus any positive end padding. For example, offset -200, height
                    // 5000 and padding 100 give -200 + 5000 + 200 + 100 = 5100.
                    curr = basic1
                            + ContainerNode.computeContentHeight(curr1) - Math.min(0, curr1.offset)
                            + Math.max(0,
                            ((LineBox) curr1.owner).getHorizontalPaddingEnd());
                    break;
                }
                case 8: {
                    // A row reaches its right edge less the right margin of its rightmost cell.
                    BlockLayoutBox bcell = (BlockLayoutBox) box;
                    int basic = bcell.getOuterWidth();
                    if (bcell.isPlaceholder()) {
                        // A right-to-left row (bidiVisual): its first cell is the rightmost one,
                        // and the table indent counts from the right.
                        LayoutNode6 cellOwner = (LayoutNode6) bcell.owner;
                        int iw = ((RenderSettings4) ((GridCell) cellOwner.firstNode).style).marginRight;
                        TableLayoutNode t = (TableLayoutNode) cellOwner.owner;
                        // For example, an outer width of 9000, a first-cell right margin of 300
                        // and a table fontSize of 100 give 9000 - (300 - 100) = 8800.
                        basic -= iw - ((RenderSettings) t.style).fontSize;
                    } else {
                        // The row's last part is its end-mark cell (isStub); the cell before it is
                        // the last real one.
                        ColumnNode last = (ColumnNode) bcell.lastChild;
                        if (last.isStub() && last.getPreviousPart() != null) {
                            last = (ColumnNode) last.getPreviousPart();
                        }
                        basic -= last.getMarginEnd();
                    }
                    curr = basic;
                    break;
                }
                default: {
                    throw new IllegalStateException("Unexpected content part type in a text box.");
                }
            }
            val = Math.max(val, curr);
            box = box.getNextPart();
        }
        // clamp val
        int clamped = Math.min(val, targetWidth);
        this.contentHeight = clamped / 1000f;
    }

    /**
     * Returns the space left beyond owner2's ratio, in units, and never less than 0.001.
     */
    public final float measureSpan(LayoutPart node, LayoutMetrics2 owner2) throws Exception {
        int s;
        if (!this.needsRelayout) {
            return this.contentHeight;
        }
        if (owner2.isEnabled()) {
            // The section of the page the node lies on (a page box's parent is its section).
            ColumnLayoutNode cc = (ColumnLayoutNode) node.getChildBox().parentRef;
            ParagraphStyle c = (ParagraphStyle) cc.style;
            s = c.lineSpacing - (c.startOffset + c.endOffset);
        } else {
            int wc = 0;
            // wc stays 0 only for a type-16 column whose table's RenderSettings has boldEnabled.
            // Such a node takes its width from its type-3 ancestor instead.
            if (node.getTypeFlags() != 16 || !((RenderSettings) ((TableLayoutNode) ((LayoutNode6) ((GridCell) ((ColumnNode) node).owner).owner).owner).style).boldEnabled) {
                wc = 1;
            }
            s = wc != 0 ? getSpanWidth(node) : getSpanWidth((LayoutPart) node.findAncestorOfType(3));
        }
        // For example, s of 12000 and a ratio of 5.5 give 6.5. s of 4000 and a ratio of 5 give -1,
        // which sets clampedFlag and returns 0.001.
        float widenAmt = s / 1000f - owner2.getRatio();
        this.clampedFlag = widenAmt <= 0f;
        return this.clampedFlag ? 0.001f : widenAmt;
    }

    /**
     * Accepts only the array built by packState and throws IllegalArgumentException for any other
     * shape or element type.
     */
    public final Brush restoreState(Object opaque, long size, float nw, InheritableStyle pStyle) throws Exception {
        if (!(opaque instanceof Object[])) {
            throw new IllegalArgumentException("Invalid object\r\nParameter name: opaque");
        }
        Object[] state = (Object[]) opaque;
        if (state.length != 5 || !(state[0] instanceof LayoutMetrics2) || !(state[1] instanceof SpannedNode) || !(state[2] instanceof LeafCursor) || !(state[3] instanceof ContainerRun) || !(state[4] instanceof LayoutPart)) {
            throw new IllegalArgumentException("Invalid object\r\nParameter name: opaque");
        }
        ContainerRun measure = (ContainerRun) state[3];
        measure.owner8 = pStyle;
        LayoutMetrics2 node = (LayoutMetrics2) state[0];
        int frame = 0;
        // frame is set only when the new width differs from the run's current width and the node
        // index is 2.
        if (!(measure.width == FontUtils.toThousandths(Float.intBitsToFloat((int) size)) || node.getIndex() != 2)) {
            frame = 1;
        }
        // The low 32 bits of size are reinterpreted as the float width; ByteUtil.fromLongBits
        // supplies the height from the same long.
        measure.width = FontUtils.toThousandths(Float.intBitsToFloat((int) size));
        measure.height = FontUtils.toThousandths(ByteUtil.fromLongBits(size));
        measure.index = FontUtils.toThousandths(nw);
        if (frame != 0) {
            int alignment;
            // Line containers that are not start-aligned get their offset, width and offsets
            // recomputed. Rows re-place their table when the row holds the rightmost cell and
            // recompute their width unless aligned to the start.
            for (LayoutPart2 i = measure.firstChild; i != null; i = i.getNextPart()) {
                if (i.getTypeFlags() == 32) {
                    ContainerNode gn = (ContainerNode) i;
                    alignment = !gn.isPlaceholder() ? 0 : 2;
                    // Lines aligned to their start side (paragraph alignment 0, or 2 for a
                    // right-to-left line) are left as they are.
                    if (((BoxStyle) ((LineBox) gn.lineBox).style).sortModeValue == alignment) continue;
                    gn.offset = LayoutUtils.computeAscent(gn);
                    gn.width = LayoutUtils.availableSpace(gn, measure.width, gn.offset);
                    LayoutUtils.computeOffset(gn);
                    continue;
                }
                if (i.getTypeFlags() != 8) continue;
                BlockLayoutBox fz = (BlockLayoutBox) i;
                if (fz.isRightmostCell()) {
                    TableLayoutNode table = (TableLayoutNode) ((LayoutNode6) fz.owner).owner;
                    int offsetX = 0;
                    // offsetX is 0, so offsetY is the full run width.
                    int offsetY = measure.width - offsetX;
                    table.computeOffsets(offsetX, offsetY);
                }
                alignment = fz.isPlaceholder() ? 2 : 0;
                if (((ShapeSettings) ((LayoutNode6) fz.owner).style).width == alignment)
                	continue;
                fz.width = NodeUtil.resolveBlockSize(fz);
            }
        }
        return (Brush) measure.getApsProperty();
    }

    /**
     * Any checked exception during layout is rethrown wrapped in a RuntimeException.
     */
    public final Object buildLayout(LayoutMetrics2 node) {
        try {
            // A node without a registered box gives null.
            SpannedNode box = FieldOps2.find(this.nodeOwners, node);
            if (box == null) {
                return null;
            }
            LayoutPart column = (LayoutPart) box.findAncestorOfType(19);
            LeafCursor cursor = box.createItem(false);
            SpannedNode prevBox = box;
            while (prevBox.prevBox != null) {
                prevBox = prevBox.prevBox;
            }
            // With no item on this box, the first box of the chain creates one. If that item still
            // has pending work, the state is packed at once without measuring.
            if (cursor == null) {
                cursor = prevBox.createItem(false);
                if (cursor.hasPendingWork()) {
                    return packState(node, box, cursor, box.getExtraData(), column);
                }
            }
            // The previous options are saved here and restored before the final packState.
            RenderOptions t = cursor.context.getSettings();
            cursor.context.layoutOptions = this.layoutState;
            long[] ems;
            // For a chain, the layout nodes of every box are collected from first to last and
            // measured together. needsRelayout is then cleared, so the measureContent call below
            // returns at once.
            if (prevBox.nextBox != null) {
                ArrayList<LayoutMetrics2> ims = new ArrayList<LayoutMetrics2>();
                while (prevBox != null) {
                    ims.add((LayoutMetrics2) prevBox.getLayoutNode());
                    prevBox = prevBox.nextBox;
                }
                LayoutMetrics2[] coll = new LayoutMetrics2[ims.size()];
                for (int i = 0; i < ims.size(); ++i) {
                    coll[i] = ims.get(i);
                }
                ems = NodeUtil.computeChainWidths(coll);
                this.needsRelayout = false;
            } else {
                // A single box gets one packed entry: the measureSpan result paired with a fixed
                // second value.
                ems = new long[]{ByteUtil.packFloats(this.measureSpan(column, node), 1.0737419E06F)};
            }
            cursor.applyValues(ems);
            this.measureContent(box.getExtraData());
            LayoutPart2 child = box.getExtraData().firstChild;
            // maxTop is the smallest child height and minAsc the largest height plus minimum
            // width. Heights of 100 and 400 with minimum widths of 200 and 300 give 100 and 700,
            // so w is 0.6. With no children, the int subtraction wraps to 1, so w is 0.001.
            int maxTop = Integer.MAX_VALUE;
            int minAsc = Integer.MIN_VALUE;
            while (child != null) {
                maxTop = Math.min(maxTop, child.getHeight());
                minAsc = Math.max(minAsc, child.getHeight() + child.computeMinWidth());
                child = child.getNextPart();
            }
            float w = (float) (minAsc - maxTop) / 1000f;
            // A clamp from measureSpan forces zero and is cleared so it does not carry into the
            // next call.
            if (this.clampedFlag) {
                w = 0f;
                this.clampedFlag = false;
            }
            this.widthDelta = Math.abs(w);
            // restore options
            cursor.context.layoutOptions = t;
            return packState(node, box, cursor, box.getExtraData(), column);
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }
}
