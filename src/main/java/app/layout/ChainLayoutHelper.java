package app.layout;

import app.codec2.FontUtils;
import app.codec2.Rect2;

/**
 * Absolute float box for a chain of sibling lines. layout() fills startPos, endPos and the two
 * insets, and createArea() builds the area from them.
 */
public final class ChainLayoutHelper extends FloatLayoutBox {
    // Minimum width of a chain layout helper.
    public static int defaultWidth = FontUtils.toThousandths(72.0);
    // PathSegment added to the left and right margins of the chain area.
    public int leftInset, topInset;

    /**
     * Integer.MIN_VALUE until layout() runs. createArea() reads both fields, so layout() has to
     * run first.
     */
    public int startPos = Integer.MIN_VALUE;
    public int endPos = Integer.MIN_VALUE;

    /**
     * The box starts dirty so that it gets laid out.
     */
    public ChainLayoutHelper(LineBox anchorNode, LayoutPart2 start, LayoutPart2 end) {
        super(anchorNode, ((BoxStyle)anchorNode.style).getFontStyle(true), start, end);
        markDirty();
    }

    /**
     * Creates a ChainLayoutHelper for the lines chained with the line
     * that holds the given node.
     */
    public static ChainLayoutHelper createFor2(LayoutPart2 node) {
        // No chain is built for a node whose measured depth is zero or less.
        if (NodeUtil.measureDepth(node) <= 0) {
            return null;
        }

        // Find the line that holds the node.

        LineBox anchorNode = null;

        // A block reaches its line through its parent's parent table. A ContainerNode has the line
        // directly as its parent.
        BlockLayoutBox b = node instanceof BlockLayoutBox ? (BlockLayoutBox)node : null;
        if (b != null) {
            anchorNode = NodeUtil.findLine((TableLayoutNode) ((LayoutNode6) b.parentRef).owner);
        } else {
            ContainerNode v = node instanceof ContainerNode ? (ContainerNode)node : null;
            if (v != null) {
                anchorNode = ((LineBox)v.parentRef);
            }
        }

        // Any other node kind has no line, so no helper is created.
        if (anchorNode == null) {
            return null;
        }

        // Walk forward to the last line of the chain.

        LayoutPart2 chainEnd = null;
        ((BoxStyle)anchorNode.style).getFontStyleNonNull();
        LineBox curAnchor = anchorNode;
        LineBox lastAnchor = curAnchor;

        // The loop stops with lastAnchor on the last sibling. It starts from a non-null line, so
        // lastAnchor is never null.
        while (curAnchor != null) {
            lastAnchor = curAnchor;
            curAnchor = NodeUtil.getNextSibling(curAnchor);
        }

        // Under a parent of node type 16, the end comes from the enclosing block's end node
        // instead of the line's last group.
        if (lastAnchor.owner.getNodeType() == 16) {
            chainEnd = ((LayoutNode6)((TableLayoutNode)((LayoutNode6)((GridCell)lastAnchor.owner).owner).owner).lastNode).tail;
        } else {
            chainEnd = lastAnchor.lastRenderer;
        }

        // Walk backward to the first line of the chain.

        LayoutPart2 chainStart = null;
        ((BoxStyle)anchorNode.style).getFontStyleNonNull();
        curAnchor = anchorNode;
        LineBox firstAnchor = curAnchor;

        while (curAnchor != null) {
            firstAnchor = curAnchor;
            curAnchor = NodeUtil.getPrevSibling(curAnchor);
        }

        if (firstAnchor.owner.getNodeType() == 16) {
            chainStart = ((LayoutNode6)((TableLayoutNode)((LayoutNode6)((GridCell)firstAnchor.owner).owner).owner).firstNode).head;
        } else {
            chainStart = firstAnchor.firstRenderer;
        }

        // When the chain starts with a block, use the line that holds that block.

        LineBox container = anchorNode;

        // The container then becomes the line holding the type-8 ancestor of the starting block,
        // not the anchor line.
        if (chainStart instanceof BlockLayoutBox) {
            container = NodeUtil.findLine((TableLayoutNode) ((LayoutNode6) chainStart.findAncestorOfType(8).parentRef).owner);
        }

        return new ChainLayoutHelper(container, chainStart, chainEnd);
    }

    // The range start of a paragraph-relative box is the anchor's top, which computeSize() gives.
    @Override
    public final int computeRangeStart() throws Exception {
        return computeSize();
    }

    @Override
    public final int computeSize() throws Exception {
        // Use the nearest non-empty part before the chain, or the block's spacing when there is none.

        LayoutPart2 p = containerNode;
        // Empty previous parts are skipped. The loop returns on the first non-empty part, or on
        // the block spacing once no previous part is left.
        while (true) {
            p = p.getPreviousPart();
            int height;
            long span;
            if (p != null) {
                if (p.isBlank()) {
                    continue;
                }
                height = p.getOuterHeight();
                span = containerNode.getParentBlock().getSpanValue();
            } else {
                height = containerNode.getParentBlock().getSpacingBefore();
                span = containerNode.getParentBlock().getSpanValue();
            }

            // Only the high 32 bits of the span are added. For example, height 40 and span (3L <<
            // 32) | 7 give 43.
            return height + (int) (span >> 32);
        }
    }

    @Override
    public final void onLayoutComplete() throws Exception {
        if (isFloating()) {
            return;
        }

        if (!isPlaced()) {
            return;
        }

        // Move the area to the vertical position of the base area.

        CopyrightList baseArea = createArea();
        // Only the vertical position moves. The x position of the freshly created area is kept.
        CopyrightList validArea = baseArea.translate(0, getBaseArea().bounds.y - baseArea.bounds.y);
        // setArea is skipped when the shape already matches the base area.
        if (!getBaseArea().equalsShape(validArea)) {
            setArea(validArea);
        }
    }

    @Override
    public final int getMinWidth() {
        return defaultWidth;
    }

    @Override
    public final CopyrightList computeArea(CopyrightList targetBox) {
        // Type 1 is transformed as type 2.
        int compoundType = style.compoundType;
        int flipType;
        // Every type other than 1 passes through unchanged.
        switch (style.compoundType) {
            case 1:
                flipType = 2;
                break;
            default:
                flipType = compoundType;
                break;
        }

        CopyrightList result = targetBox.morph(flipType, 0, Rect2.EMPTY);

        // Apply the margins and insets to the layout area for the chain.
        LineProperties s = style;
        // leftInset widens the left margin and topInset widens the right margin. Top and bottom
        // get only the style margins.
        result = result.inflate(s.headType + leftInset, s.headWidth, s.headLength + topInset, s.tailType);

        return result;
    }

    // Returns 1 for alignment types 1 and 5, -1 for alignment type 3, and 0 otherwise.
    public final int getChainStyle() {
        switch (style.alignmentType) {
            case 1: // fall through
            case 5:
                return 1;

            case 3:
                return -1;

            default: return 0;
        }
    }

    // Computes the layout information for items in the chain, using startPos as
    // the block's start position.
    public final void layoutChainItems(int startPos) throws Exception {
        // Temporarily replace the start position of the block.
        int maxWidth = containerNode.getParentBlock().computeMaxWidth();
        // The value written back at the end is the computeMaxWidth() result read here, not the
        // previous startPosition.
        containerNode.getParentBlock().startPosition = startPos;

        TextRunResolver toolkit = new TextRunResolver();

        LayoutNode10 endOfList = ((LayoutNode10)referenceNode).findNextLinked();
        LayoutNode10 resolved;

        // Runs from containerNode up to, but not including, the node linked after the original
        // referenceNode. referenceNode moves to each resolved node, so after the loop it is the
        // last resolved node.
        for (LayoutNode10 n = (LayoutNode10) containerNode; n != endOfList; n = resolved.findNextLinked()) {
            n.setParentRef(containerNode.getParentBlock());
            n.container = this;

            toolkit.resolveState(n, Integer.MAX_VALUE, true);

            LayoutPart2 resolvedPart = toolkit.node;
            if (resolvedPart != null) {
                resolvedPart.hasContainer();
            }

            resolved = toolkit.node;
            referenceNode = resolved;
        }

        // Refresh the text blocks of the lines in the chain.
        LayoutPart2 n = containerNode;
        // Covers containerNode through referenceNode inclusive. Only type-32 parts whose line is
        // not left-aligned (BoxStyle.sortModeValue, the alignment LayoutUtils reads) get their span
        // offsets assigned again.
        while (n != null) {
            if (n.getTypeFlags() == 32) {
                ContainerNode v = (ContainerNode)n;
                if (!(((BoxStyle)((LineBox)v.parentRef).style).sortModeValue == 0)) {
                    LayoutUtils.computeOffset(v);
                }
            }
            if (n == referenceNode) {
                break;
            }

            n = n.getNextPart();
        }

        // Restore the start position.
        containerNode.getParentBlock().startPosition = maxWidth;
    }

    @Override
    public final void layout() throws Exception {
        // Lay out the chain items at the frame's start position, or at the block's maximum width.

        int defaultStartPos = style.joinType > 0 ? style.joinType : containerNode.getParentBlock().computeMaxWidth();

        // This first pass brings referenceNode and the part sizes up to date before a required
        // start is derived from them.
        layoutChainItems(defaultStartPos);

        // A negative value means no start position was derived.
        int requiredStart = -1;

        // Without an explicit start position, derive one from the first element in the chain.

        if (style.joinType <= 0) {
            // For a block container, the start is the largest outer width minus the leading cell
            // offset. For example, widths 500 and 620 with offset 20 give 600. With no blocks it
            // stays Integer.MIN_VALUE, which counts as none.
            if (containerNode.getTypeFlags() == 8) {
                boolean isRtl = ((LayoutPart) containerNode).isPlaceholder();
                LayoutPart2 last = referenceNode.getNextPart();

                int minimumStart = Integer.MIN_VALUE;
                LayoutPart2 n = containerNode;
                while (n != last) {
                    if (n.getTypeFlags() == 8) {
                        BlockLayoutBox b = (BlockLayoutBox)n;

                        int edgeOffset = 0;
                        if (!isRtl) {
                            LayoutNode6 v = (LayoutNode6) b.parentRef;
                            // The row's head cell, as LayoutMetrics takes the table's leading margin.
                            GridCell leadingCell = (GridCell) v.firstNode;
                            edgeOffset = app.codec2.UnplacedHelpers.getMaxHeight(leadingCell);
                        }

                        minimumStart = Math.max(minimumStart, b.getOuterWidth() - edgeOffset);
                    }
                    n = n.getNextPart();
                }

                requiredStart = minimumStart;
            } else {
                // A single-part chain always counts as overlapping. Otherwise only a matching
                // first content node can make it overlap.
                boolean shapeOverlapsText = true;
                if (containerNode != referenceNode) {
                    if (!((LayoutPart) containerNode).isPlaceholder()) {
                        ContainerNode v = (ContainerNode)containerNode;

                        // An inline (not anchored) drawing that is not a spacer and sits on its line.
                        Span firstChild = v.findFirstContent(true, true);
                        if (firstChild.getTypeCode() == 25604 && !firstChild.isFixedPosition() && firstChild.getDisplayKind() != 5121 && ((SpannedNode) firstChild).hasLayoutState()) {
                            Span theNext = (Span) firstChild.nextSibling;
                            if (theNext != null) {
                                theNext = SpanCursor.walk(theNext, v.getEndMark(), false, false);
                            }

                            // It also counts as overlapping when nothing, or only spacing, follows
                            // the first child.
                            shapeOverlapsText = theNext == null || theNext.isSpacer();
                        } else {
                            shapeOverlapsText = false;
                        }
                    } else {
                        shapeOverlapsText = false;
                    }
                }

                if (shapeOverlapsText) {
                    ContainerNode v = (ContainerNode)containerNode;
                    // Start below the content of the first line.
                    int offset = v.offset;
                    // Example: offset 10, content height 40 and previous spacing 6 give a required
                    // start of 56.
                    int contentEnd = ContainerNode.computeContentHeight(v) + offset;
                    requiredStart = LayoutUtils.lineOverhang(v) + contentEnd;
                }
            }
        }

        // Reflow all of the content in the region from the required start position, if there is one.

        if (requiredStart < 0) {
            startPos = defaultStartPos;
        } else {
            // Every part through referenceNode is invalidated so that the second pass recomputes
            // it rather than reusing the first pass.
            LayoutPart2 n = containerNode;
            while (n != null) {
                n.invalidate(1);
                if (n == referenceNode) {
                    break;
                }

                n = n.getNextPart();
            }

            layoutChainItems(requiredStart);

            startPos = requiredStart;
        }

        // Resolve the end position and limit it to the target box.

        int adjustedHeight = style.dashStyle;
        // A positive spanValue is used as is. Zero takes the content height. A negative value sets
        // a minimum: -30 with content 20 gives 30.
        if (adjustedHeight <= 0) {
            int contentHeight = referenceNode.getOuterHeight() - containerNode.getHeight();
            if (adjustedHeight == 0) {
                adjustedHeight = contentHeight;
            } else {
                adjustedHeight = Math.max(-adjustedHeight, contentHeight);
            }
        }

        // The end position never exceeds the target box's minimum width.
        endPos = Math.min(adjustedHeight, getTargetBox().computeMinWidth());

        // With a non-zero chain style, the items are laid out again at endPos. Or, when a start
        // was derived, startPos takes endPos and endPos takes the content height.
        if (getChainStyle() != 0) {
            if (requiredStart < 0) {
                // Relayout all of the elements at the end position.

                LayoutPart2 n = containerNode;
                while (n != null) {
                    n.invalidate(1);
                    if (n == referenceNode) {
                        break;
                    }

                    n = n.getNextPart();
                }

                layoutChainItems(endPos);
            } else {
                // Use the end offset as the start, and take the end offset from the chain's content.
                startPos = endPos;
                endPos = referenceNode.getOuterHeight() - containerNode.getHeight();
            }
        }

        // Collect the largest border and padding insets of the enclosing lines and tables.

        LayoutNode10 parent = ((LayoutNode10) referenceNode).findNextLinked();
        boolean isRtl = ((LayoutPart) containerNode).isPlaceholder();
        LayoutNode5 n = containerNode.getOwner();

        int maxLeftInset = 0;
        int maxRightInset = 0;
        int topBorder = 0;
        int bottomBorder = 0;

        // Walks the enclosing block and line views backwards, keeping the largest insets. Any node
        // type other than 8 or 32 throws.
        while (n != null) {
            if (parent != null) {
                if (n == parent.parentRef) {
                    break;
                }
            }

            switch (n.getNodeType()) {
                case 8: {
                    if (!isRtl) {
                        LayoutNode6 blockLayout = (LayoutNode6)n;
                        RenderSettings4 headerStyle = (RenderSettings4) ((GridCell) blockLayout.firstNode).style;
                        RenderSettings4 tailStyle = (RenderSettings4) ((GridCell) blockLayout.lastNode).style;

                        int topOffset = headerStyle.fillPaint.slots[1].measureExtent();
                        int bottomOffset = tailStyle.fillPaint.slots[2].measureExtent();

                        // Half the border plus the padding, but never less than the full border.
                        // For example, border 4 and padding 3 give max(4, 5) = 5.
                        int leftOffset = topOffset / 2 + headerStyle.marginLeft;
                        int rightOffset = bottomOffset / 2 + tailStyle.marginRight;

                        maxLeftInset = Math.max(maxLeftInset, Math.max(topOffset, leftOffset));
                        maxRightInset = Math.max(maxRightInset, Math.max(bottomOffset, rightOffset));
                    }
                    break;
                }

                case 32: {
                    LineBox line = (LineBox) n;

                    PropertySet2 paddingInsets = ((BoxStyle) line.style).getPaddingStyle();

                    int localTopBorder = 0;
                    if (paddingInsets.slots[1].isVisible()) {
                        // Only padding slots that are set count. The line's own spacing before
                        // (after, for the bottom) is subtracted.
                        localTopBorder = paddingInsets.slots[1].measureExtent() + PaintStyle.defaultScale - ((BoxStyle) line.style).cellWidthValue;
                    }

                    int localBottomBorder = 0;
                    if (paddingInsets.slots[2].isVisible()) {
                        localBottomBorder = paddingInsets.slots[2].measureExtent() + PaintStyle.defaultScale - ((BoxStyle) line.style).cellHeightValue;
                    }

                    topBorder = Math.max(topBorder, localTopBorder);
                    bottomBorder = Math.max(bottomBorder, localBottomBorder);
                    break;
                }

                default:
                    throw new IllegalStateException("Unexpected layout type.");
            }

            // The walk continues only from a node directly under a type-2 node; a block is checked
            // through its grandparent.
            boolean descend = n.getNodeType() == 8
                && n.owner.owner.getNodeType() == 2
                    || n.getNodeType() == 32
                && n.owner.getNodeType() == 2;

            if (descend) {
                LayoutNode5 previous = n.previous;
                // A block with no previous sibling continues from its parent's previous node.
                if (previous == null && n.getNodeType() == 8) {
                    previous = n.owner.previous;
                }
                n = previous;

                if (n != null) {
                    int type = n.getNodeType();
                    switch (type) {
                        case 8: case 32: {
                            continue;
                        }

                        // A type-4 node is entered at its start node.
                        case 4: {
                            n = (LayoutNode6) ((TableLayoutNode) n).firstNode;
                            continue;
                        }

                        default: throw new IllegalStateException("Unexpected layout type.");
                    }
                }
            }

            // Anything else, including running out of previous nodes, ends the walk.
            n = null;
        }

        leftInset = Math.max(maxLeftInset, topBorder);
        topInset = Math.max(maxRightInset, bottomBorder);

        // Step through the chain, moving past blocks.

        LayoutPart2 part = containerNode;
        while (part != null) {
            BlockLayoutBox block = part instanceof BlockLayoutBox ? (BlockLayoutBox)part : null;
            if (block != null) {
                // Past the table: on to its last consecutive part, or the reference part on the way.
                while (block != referenceNode && block.getNextPartOfTable() != null) {
                    block = block.getNextPartOfTable();
                }
                part = block;
            }

            if (part == referenceNode) {
                break;
            }

            part = part.getNextPart();
        }

        // If the end element is a line, extend it to the chain's position.

        if (referenceNode.getTypeFlags() == 32) {
            int updatedHeight = getChainStyle() != 0 ? startPos
                    : endPos;

            int delta = updatedHeight - (referenceNode.getOuterHeight() - containerNode.getHeight());
            if (delta > 0) {
                referenceNode.setWidth(referenceNode.computeMinWidth() + delta);
            }
        }

        // Justify content for lines in the chained region.
        part = containerNode;
        // Each line is justified at the chain position. Its own position and the block start are
        // put back afterwards.
        while (part != null) {
            if (part.getTypeFlags() == 32) {
                ContainerNode v = (ContainerNode) part;

                int pos = v.width;
                int maxWidth = v.getParentBlock().computeMaxWidth();

                int activePos = getChainStyle() == 0 ? startPos : endPos;
                final int ascent = LayoutUtils.computeAscent(v);

                v.width = LayoutUtils.availableSpace(v, activePos, ascent);
                v.getParentBlock().startPosition = activePos;
                LayoutUtils.computeOffset(v);

                v.width = pos;
                v.getParentBlock().startPosition = maxWidth;
            }

            if (part == referenceNode) {
                break;
            }

            part = part.getNextPart();
        }
    }

    @Override
    public final CopyrightList createArea() throws Exception {
        int endX = computeEndEdge(startPos, 0);

        LineProperties s = style;
        // With arrow type 1 at both ends, endX moves left by marginRight but stays at or above 0.
        // With end type 3 it moves right by marginLeft, capped at extent minus startPos.
        if (s.arrowStart == 1) {
            if (s.arrowEnd == 1) {
                endX = Math.max(0, endX - s.headLength);
            } else if (s.arrowEnd == 3) {
                endX = Math.min(endX + s.headType, getBlockParent().extent - startPos);
            }
        }

        int startY = computeAlignedPosition(endPos, 0);
        // Example: endPos 100, startY 50 and minimum width 120 give 30 over, so startY becomes 20,
        // never below 0.
        int constraint = endPos + startY - getTargetBox().computeMinWidth();
        if (constraint > 0) {
            startY = Math.max(0, startY - constraint);
        }

        // Record whether the chain runs past the bottom limit of its container.

        if (isBlockElement() && style.tailWidth == 2) {
            BlockBox blockParent = getTargetBox();
            int actualEnd = computeSize() + endPos;

            int referenceEnd = blockParent.computeBottomLimit(false);

            wrapped = !(actualEnd <= referenceEnd);
        }

        // The arguments are passed in the order endX, startY, startPos, endPos.
        return resolveOffset(new CopyrightList(endX, startY, startPos, endPos));
    }

    @Override
    public final boolean isAbsolute() {
        return true;
    }

    @Override
    public final int getSourceId() {
        return 21537;
    }
}
