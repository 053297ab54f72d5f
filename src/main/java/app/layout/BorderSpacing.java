/*
 * Works out which border edges, extents and margins a container node's line box draws when that
 * box may continue into a neighbouring line box. sharesBorder decides whether this box and the
 * previous or next one join: they need the same offsets, equal first four padding-style slots and
 * equal font styles, plus a fitting position of the node in its chain. The side getters build on
 * that. Each returns the default PaintStyle when allFit holds or the edge is shared, and otherwise
 * a padding-style slot. getBorderBox combines the width offset, the top and bottom extents and the
 * margins into a Rect2. Each call reads node.lineBox again, so results follow later changes to the
 * node.
 */
package app.layout;

import app.codec2.Rect2;

// Border widths and spacing of a layout node's line box, including borders merged with an adjacent line box.
public final class BorderSpacing
{
    /**
     * Every method casts this node's lineBox to LineBox, so it must be non-null and hold a
     * LineBox.
     */
    public ContainerNode node;


    public BorderSpacing(ContainerNode node) {
        this.node = node;
    }

    /**
     * True only when the node has leading content, at least one child, and no owner border for its
     * line box; getBorderBox uses it to decide whether the right margin is subtracted.
     */
    public static boolean canSplit(ContainerNode n) throws Exception {
        var box = (LineBox) n.lineBox;
        return n.hasLeadingContent()
            && NodeUtil.countChildren(n) > 0
            && NodeUtil.findOwnerBorder(box) == null;
    }

    // Scans the node's spans: true on a break span, false on a visible span outside the first text block.
    public static boolean hasBreakAhead(ContainerNode n) throws Exception {
        // The walk goes through siblings from the first child, and the first span whose type code
        // passes hasFlagBits96 ends it with true.
        var item = (Span) n.firstChild;
        TextBlock2 flow = null;
        while (item != null) {
            if (VersionChecks.hasFlagBits96(item.getTypeCode())) return true;
            // A type-code-zero span never ends the scan; only the first TextBlock2 among them is
            // kept as flow.
            if (item.getTypeCode() == 0) {
                if (flow == null && TextBlock2.class.isInstance(item))
                    flow = (TextBlock2) item;
            } else if (!item.isHidden()
                    && (flow == null || !item.isMarked()
                        || !flow.containsChild(item))) {
                return false;
            }
            item = (Span) item.getNextSibling();
        }
        return false;
    }

    // Whether a shared border with the adjacent line box is drawn merged.
    public final boolean mergesBorder(boolean leading) throws Exception {
        // Only a shared edge can be merged, and sharing guarantees the adjacent box read below is
        // non-null.
        if (!sharesBorder(leading)) return false;
        var box = (LineBox) node.lineBox;
        // On the leading side, a visible slot 4 in this box's own padding style merges without
        // looking at the neighbour.
        if (leading && ((BoxStyle) box.style).getPaddingStyle().slots[4].isVisible()) return true;
        var adjacent = (LineBox) (leading ? box.previous : box.next);
        var pad = ((BoxStyle) adjacent.style).getPaddingStyle();
        if (pad.slots[4].isVisible() || pad.slots[5].isVisible()) return true;
        // Otherwise the edge merges only when the neighbour draws no visible border style.
        return !((BoxStyle) adjacent.style).getBorderStyle().isVisible();
    }

    // Whether this line box and the adjacent one (previous when leading, else next) share matching borders.
    public final boolean sharesBorder(boolean leading) throws Exception {
        var box = (LineBox) node.lineBox;
        var adjacent = leading ? box.previous : box.next;
        boolean conflict = false;
        if (adjacent != null && adjacent.getNodeType() == 32) {
            // owner2 is always the earlier box of the pair and owner1 the later: this box and the
            // previous one when leading, the next one and this box otherwise.
            var owner1 = leading ? box : (LineBox) adjacent;
            var owner2 = leading ? (LineBox) adjacent : box;
            Span item = owner2.firstInline;
            // index nodes are skipped
            while (item instanceof IndexedNode)
                item = (Span) item.prevSibling;
            // When the nearest non-index span at or before owner2's first inline passes
            // isFlagged256, the boxes never share.
            boolean child = item != null && VersionChecks.isFlagged256(item.getTypeCode());
            if (!child && owner2.getStartOffset() == owner1.getStartOffset()
                    && owner2.getEndOffset() == owner1.getEndOffset()) {
                var pad1 = ((BoxStyle) owner1.style).getPaddingStyle();
                var pad2 = ((BoxStyle) owner2.style).getPaddingStyle();
                boolean same = true;
                boolean allOk = true;
                // Slots 0 to 3 are compared pairwise, and the loop stops at the first unequal
                // pair; allOk records whether owner2's slots seen so far are all invisible.
                for (int i = 0; i <= 3 && same; i++) {
                    allOk = allOk & !pad2.slots[i].isVisible();
                    same = pad1.slots[i].equals(pad2.slots[i]);
                }
                if (same) {
                    var font1 = ((BoxStyle) owner1.style).getFontStyleNonNull();
                    var font2 = ((BoxStyle) owner2.style).getFontStyleNonNull();
                    // The result is false when the later box shows styles[4], the earlier one does
                    // not, all four earlier styles are invisible, and the earlier border is
                    // visible. It is also false unless both boxes have equal line properties.
                    conflict = !(pad1.slots[4].isVisible() && !pad2.slots[4].isVisible()
                                && allOk && ((BoxStyle) owner2.style).getBorderStyle().isVisible())
                            && font1.equals(font2);
                }
            }
        }
        // Matching boxes are not enough. The leading side also needs leading content and a node
        // that is not last in its chain; the trailing side needs trailing content and a node that
        // is not the only one in its chain.
        return conflict && ((leading && node.hasLeadingContent() && !node.isLastInChain())
                || (!leading && node.hasTrailingContent() && !node.isOnlyInChain()));
    }

    public final boolean hasPlainBorder() throws Exception {
        var box = (LineBox) node.lineBox;
        if (box.allFit()) return false;
        // No first content, or a first type code passing hasFlagBits96, gives false. The two
        // listed type codes give true only for a node that is both only and last in its chain, and
        // every other code gives true.
        var first = node.findFirstContent(true, true);
        return first == null || VersionChecks.hasFlagBits96(first.getTypeCode()) ? false
            : first.getTypeCode() != 21788 && first.getTypeCode() != 21779
                ? true
                : node.isOnlyInChain() && node.isLastInChain();
    }

    public final int getWidthOffset() throws Exception {
        var box = (LineBox) node.lineBox;
        // The result is never positive. First in chain, pct 15 gives -15 and pct -15 gives 0;
        // otherwise pct -15 gives -15 and pct 15 gives 0.
        int pct = box.resolvePercentWidth();
        return node.isFirstInChain()
            ? pct > 0 ? -pct : 0
            : pct < 0 ? pct : 0;
    }

    public final PaintStyle getLeftBorder() throws Exception {
        var box = (LineBox) node.lineBox;
        // The leading edge draws slot 0 only when it is not shared, the node has leading content
        // and no break span lies ahead.
        return box.allFit() ? PaintStyle.defaultInstance
            : sharesBorder(true) || !node.hasLeadingContent() || hasBreakAhead(node)
            ? PaintStyle.defaultInstance
            : ((BoxStyle) box.style).getPaddingStyle().slots[0];
    }

    public final PaintStyle getRightBorder() throws Exception {
        var box = (LineBox) node.lineBox;
        // A shared trailing edge takes slot 4 of the next box's padding style; an unshared one
        // draws slot 3 only for the first node in the chain with no break ahead.
        return box.allFit() ? PaintStyle.defaultInstance
            : sharesBorder(false)
            ? ((BoxStyle) ((LineBox) box.next).style).getPaddingStyle().slots[4]
            : !node.isFirstInChain() || hasBreakAhead(node)
            ? PaintStyle.defaultInstance
            : ((BoxStyle) box.style).getPaddingStyle().slots[3];
    }

    public final PaintStyle getTopBorder() throws Exception {
        var box = (LineBox) node.lineBox;
        return box.allFit() ? PaintStyle.defaultInstance
            : hasPlainBorder()
            ? ((BoxStyle) box.style).getPaddingStyle().slots[2]
            : PaintStyle.defaultInstance;
    }

    public final PaintStyle getBottomBorder() throws Exception {
        var box = (LineBox) node.lineBox;
        return box.allFit() ? PaintStyle.defaultInstance
            : hasPlainBorder()
            ? ((BoxStyle) box.style).getPaddingStyle().slots[1]
            : PaintStyle.defaultInstance;
    }

    public final Rect2 getBorderBox() throws Exception {
        // Left edge example: width offset -15, bottom extent 2 and default scale s give -17 - s.
        int widthOffset = getWidthOffset()
                - (getBottomBorder().measureExtent() + PaintStyle.defaultScale);
        int startEdge = node.width + getTopBorder().measureExtent()
                + PaintStyle.defaultScale;
        boolean generate = ((BoxStyle) ((LineBox) node.lineBox).style)
                .getBorderStyle().isVisible();
        // The top margin applies only on an unshared trailing edge, and the right margin only on
        // an unshared leading edge of a node that canSplit rejects. In both cases the border style
        // must be invisible or that side's border visible.
        return Rect2.fromLTRB(widthOffset,
                !sharesBorder(false)
                        && (!generate || getRightBorder().isVisible())
                    ? node.getSpacing().topMargin
                    : 0,
                startEdge,
                node.contentHeight
                    - (!sharesBorder(true) && !canSplit(node)
                            && (!generate || getLeftBorder().isVisible())
                        ? node.getSpacing().rightMargin
                        : 0));
    }
}
