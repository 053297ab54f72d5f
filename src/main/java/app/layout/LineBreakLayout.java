/*
 * Places a chain of container nodes one after another, starting from a given node, and returns the
 * anchor of the last span placed before the chain passed a position budget. Each span is attached
 * to the parent block and laid out by one of two engines: a NodeLayouter created on first use, or,
 * when stopAtEnd is set, a Layouter that asks for candidate cells inside a tile and fits the node
 * and its followers into them, retrying at later positions until the line's height fits. Each
 * anchor feeds the budget test and leads to the next span. The placer, the justifier and stopAtEnd
 * live in fields, so they carry over between calls.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.Rect2;

/**
 * Line-breaking layout: places a chain of layout nodes, either directly or,
 * when {@link #stopAtEnd} is set, against the float areas of the enclosing
 * container.
 */
public final class LineBreakLayout {

    /**
     * Created on first use in the direct branch of fitLine and then reused for every later span
     * and call.
     */
    public NodeLayouter placer;
    /**
     * Created on first use when stopAtEnd is set; its context and lines are overwritten for each
     * span before any layoutBox call.
     */
    public Layouter justifier;
    /**
     * Set at the start of fitLine from the parent of ctx; when that parent is neither a LeafCursor
     * nor has depth limit 1, the value left by the previous call is kept and still selects the
     * branch used.
     */
    public boolean stopAtEnd;

    /**
     * Lays out the node chain starting at {@code ctx}.
     *
     * @param ctx    first node of the chain
     * @param budget position after which further nodes are counted as extra lines
     * @return the last node placed while no extra line was counted, or null if
     *         a node could not be resolved
     */
    public ContainerNode fitLine(ContainerNode ctx, int budget) throws Exception {
        // span walks forward through the chain via each anchor's next part, while ctx stays fixed
        // as the reference for the loop condition and the parent block.
        ContainerNode span = ctx;
        if (ctx != null) {
            ctx.hasContainer();
        }

        // Under a LeafCursor, stopping is chosen when the parent block's type flags equal 16 or
        // ctx has no children; with depth limit 1 only the flag value 16 decides.
        if (ctx.getParent() instanceof LeafCursor) {
            boolean stop;
            if (ctx.getParentBlock().getTypeFlags() != 16) {
                stop = NodeUtil.childCount(ctx) <= 0;
            } else {
                stop = true;
            }
            stopAtEnd = stop;
        } else if (ctx.getParent() != null && ctx.getParent().getDepthLimit() == 1) {
            stopAtEnd = ctx.getParentBlock().getTypeFlags() == 16;
        }

        // Budget carried from one span to the next; it starts unlimited and is narrowed to the
        // child box's end position only for an inline container whose sortKey has been set.
        int lastBudget = Integer.MAX_VALUE;
        if (ctx.sortKey != Integer.MIN_VALUE && ctx.isInlineContainer()) {
            BlockBox cb = ctx.getChildBox();
            if (cb != null) {
                lastBudget = cb.endPosition;
            }
        }
        // lineCount stays 0 until an anchor's start plus sortKey passes budget, then grows by one
        // per span, so the loop ends after at most two further spans. Example with budget 100 and
        // anchors reaching 40, 80 and 120: result is the anchor reaching 120, lineCount becomes 1,
        // and spans four and five are still placed.
        int lineCount = 0;
        ContainerNode anchor = null;
        ContainerNode result = null;

        // Besides ctx itself, a later span is only taken when the line box of ctx has no first
        // renderer yet or the parent block reports the span beyond its bound.
        while (span != null && lineCount <= 2 && (((LineBox) ctx.lineBox).firstRenderer == null || span == ctx
                || ctx.getParentBlock().isBeyondBound(span))) {
            span.attachTo(ctx.getParentBlock());
            int nextBudget;
            // With the budget used up, a span whose sortKey is set is not laid out; it takes the
            // previous anchor's sort position as its start, is enabled, becomes the new anchor and
            // passes the same budget on.
            if (lastBudget <= 0 && span.sortKey != Integer.MIN_VALUE) {
                // no budget left: the span only takes over the previous position
                span.startPosition = anchor.getSortPosition();
                span.setEnabled(true);
                nextBudget = lastBudget;
                anchor = span;
            } else {
                // -1 is the budget handed on unless the anchor found below starts at or before
                // lastBudget.
                nextBudget = -1;
                // A detached span is disabled when the walk forward from it meets a non-detached
                // node before reaching the first node of its group; the walk also stops at the end
                // of the chain.
                if (span.detached && stopAtEnd) {
                    ContainerNode first = span.findFirstInGroup();
                    for (ContainerNode s2 = span; s2 != null; s2 = s2.getNextNode()) {
                        if (!s2.detached) {
                            span.setEnabled(false);
                            break;
                        }
                        if (s2 == first) {
                            break;
                        }
                    }
                }
                // Leaving this block early with anchor null marks the span as unresolved, which
                // the checks after it turn into a null result.
                placed:
                {
                    if (!span.detached) {
                        int oldPos;
                        // Otherwise oldPos is Integer.MIN_VALUE, and the comparison after layout
                        // checks the new sort position against that.
                        if (span.startPosition != Integer.MIN_VALUE && span.endPosition != Integer.MIN_VALUE) {
                            oldPos = span.getSortPosition();
                        } else {
                            oldPos = Integer.MIN_VALUE;
                        }
                        laidOut:
                        {
                            // Justified path: the shared Layouter is pointed at this span, the
                            // flagged and collapsed marks are cleared, the span is placed once
                            // with offset Integer.MIN_VALUE, and only a span that then has a
                            // container goes on to the cell search.
                            if (stopAtEnd) {
                                if (justifier == null) {
                                    justifier = new Layouter();
                                }
                                Layouter jp = justifier;
                                jp.context = span;
                                // Inline containers read spacing from their parent block as a
                                // ColumnNode; other spans use the float info of the ancestor found
                                // with type 1.
                                jp.lines = span.isInlineContainer()
                                        ? ((ColumnNode) jp.context.getParentBlock()).getOrCreateSpacing(false)
                                        : ((BlockBox) jp.context.findAncestorOfType(1)).getFloatInfo(false);
                                ContainerNode cleared = jp.context;
                                cleared.flagged = false;
                                cleared.isCollapsed = false;
                                jp.metrics.place(cleared, Integer.MIN_VALUE);
                                if (jp.context.hasContainer()) {
                                    ContainerNode resolved = jp.context;
                                    // lastIndex starts at the placed start; the search below may
                                    // overwrite it with a later position.
                                    resolved.lastIndex = resolved.startPosition;
                                    // Spans that FloatingShapeHelper reports as an inline shape
                                    // run keep the result of that first placement and skip the
                                    // cell search.
                                    if (!FloatingShapeHelper.isInlineShapeRun(span)) {
                                        long origin;
                                        if (jp.context.isInlineContainer()) {
                                            origin = 0L;
                                        } else {
                                            origin = jp.context.getParentBlock().getSpanValue();
                                        }
                                        // origin packs two ints: the low 32 bits shift the tile's
                                        // left edge and the high 32 bits its top. For example
                                        // origin = (5L << 32) | 20 gives px 20 and adds 5 to the
                                        // top; inline containers use 0, so neither edge moves.
                                        int px = (int) origin;
                                        int left = jp.context.getParentBlock().getPaddingEnd() + px;
                                        int top = jp.context.getParentBlock().getSpacingBefore() + (int) (origin >> 32);
                                        int freeWidth = Math.max(0, jp.context.getParentBlock().getFreeWidth());
                                        // The tile spans the parent's free width, clamped at zero,
                                        // and has a height of 1073741823, the same value that
                                        // later caps how far position may advance.
                                        Rect2 tile = new Rect2(left, top, freeWidth, 1073741823);
                                        // A zero-width tile gets no cell search, leaving the span
                                        // as first placed.
                                        if (tile.width > 0) {
                                            ContainerNode lead = jp.context;
                                            int position = lead.startPosition;
                                            // The lead's endPosition serves as the line step,
                                            // raised to 1 when it is zero or negative so the
                                            // rounding division below never divides by zero.
                                            int lineStep = lead.endPosition;
                                            if (lineStep <= 0) {
                                                lineStep = 1;
                                            }
                                            // Empty lines ask for a height of 1 and never grow
                                            // required to the tallest node; other spans start by
                                            // asking for one line step.
                                            boolean unitStep = span.isEmptyLine();
                                            int firstRequired;
                                            if (unitStep) {
                                                firstRequired = 1;
                                            } else {
                                                firstRequired = lineStep;
                                            }
                                            // A first probe at the lead's start; the cell search
                                            // only runs when this probe passes isSingleLine for
                                            // the tile width.
                                            SequenceHolder res = jp.layoutBox(position, firstRequired, firstRequired - 1,
                                                    origin, tile);
                                            if (Layouter.isSingleLine(res, tile.width)) {
                                                // Recorded from the first probe and used at the end
                                                // to give an empty-line span an endPosition of 1.
                                                boolean emptyAtStart = res.items.size == 0;
                                                boolean lastIndexSet = false;
                                                lineLoop:
                                                while (true) {
                                                    // When the preceding part is a ContainerNode on the
                                                    // same line box whose trailing mark has code 21513,
                                                    // the search moves to the limit reported by the last
                                                    // result instead of the current position.
                                                    LayoutPart2 before = jp.context.getPreviousPart();
                                                    if (before instanceof ContainerNode && ((ContainerNode) before).lineBox == jp.context.lineBox) {
                                                        ContainerNode container = (ContainerNode) before;
                                                        if (container.findTrailingMark() != null
                                                                && container.findTrailingMark().getTypeCode() == 21513) {
                                                            position = res.limit;
                                                        }
                                                    }
                                                    // Each pass of lineLoop starts over at the first
                                                    // requested height and an available offset of 0.
                                                    int required = firstRequired;
                                                    int available = 0;
                                                    while (true) {
                                                        // Each probe asks for cells at position, with
                                                        // required as the height needed and available as the
                                                        // offset carried from the previous probe.
                                                        res = jp.layoutBox(position, required, available, origin, tile);
                                                        // Break checks run only on a single-line result that
                                                        // has more than one cell, is closed, or belongs to a
                                                        // compact style.
                                                        boolean checkBreaks = Layouter.isSingleLine(res, tile.width)
                                                                && (res.items.size > 1 || res.closed
                                                                || jp.context.getStyle().compact);
                                                        ContainerNode m = jp.context;
                                                        // avail is the free width left after the line box's
                                                        // end padding and the indent; at zero or below the
                                                        // line counts as exhausted, which lets a zero-width
                                                        // cell still be taken.
                                                        int indent = LayoutUtils.computeIndent(m);
                                                        int inset = ((LineBox) m.lineBox).getHorizontalPaddingEnd()
                                                                + indent;
                                                        int avail = m.getParentBlock().getFreeWidth() - inset;
                                                        boolean exhausted = avail <= 0;
                                                        int endIndex = res.items.size;
                                                        int step;
                                                        int i4;
                                                        // Cells are visited in reading order: left to right
                                                        // from index 0, or for right-to-left nodes from the
                                                        // last index down, with endIndex -1 as the stop.
                                                        if (m.isRightToLeft()) {
                                                            i4 = res.items.size - 1;
                                                            endIndex = -1;
                                                            step = -1;
                                                        } else {
                                                            i4 = 0;
                                                            step = 1;
                                                        }
                                                        // node advances only once it has been placed and has
                                                        // passed the break checks; a node disabled by those
                                                        // checks tries the next cell again. after turns true
                                                        // once the lead has been placed or disabled, so only
                                                        // its first attempts count as staked.
                                                        boolean after = false;
                                                        ContainerNode node = m;
                                                        while (true) {
                                                            if (node != null && i4 != endIndex) {
                                                                Rect2 cell = res.items.get(i4);
                                                                boolean staked = m == node && !after;
                                                                int x;
                                                                // For the staked lead, x starts from the block's end
                                                                // padding plus the indent, or the node's own startX
                                                                // for a detached head, and may move right to the
                                                                // cell start; any other node starts at the cell's
                                                                // left edge.
                                                                if (staked) {
                                                                    int cellStart = cell.x;
                                                                    if (node.isDetachedHead()) {
                                                                        x = node.startX;
                                                                    } else {
                                                                        int indented;
                                                                        if (node.isRightToLeft()) {
                                                                            indented = ((LineBox) node.lineBox)
                                                                                    .getHorizontalPaddingEnd();
                                                                        } else {
                                                                            indented = LayoutUtils.computeIndent(node);
                                                                        }
                                                                        x = node.getParentBlock().getPaddingEnd() + indented;
                                                                        // Only a cell that begins past the end padding can
                                                                        // push x further; in left-to-right order the cell
                                                                        // start is first shifted by a width taken from the
                                                                        // line box.
                                                                        if (cellStart > node.getParentBlock().getPaddingEnd()) {
                                                                            if (!node.isRightToLeft()) {
                                                                                int outerW = ((LineBox) node.lineBox)
                                                                                        .getOuterWidth();
                                                                                int percent = ((LineBox) node.lineBox)
                                                                                        .resolvePercentWidth();
                                                                                int negated = -percent;
                                                                                boolean nonNegative = percent >= 0;
                                                                                boolean negative = !nonNegative;
                                                                                boolean flipped = node.getStyle().flipped;
                                                                                boolean hasClear = ((BoxStyle) ((LineBox) node.lineBox)
                                                                                        .style).isScaled();
                                                                                // Shift for the first node in the chain: without
                                                                                // flipped style a non-negative percent replaces the
                                                                                // outer width, while a negative one keeps it; with
                                                                                // flipped style the outer width is dropped unless
                                                                                // the style is scaled, and a non-negative percent is
                                                                                // then added. Example: first in chain, not flipped,
                                                                                // percent 12 shifts the cell start by 12.
                                                                                if (node.isFirstInChain()) {
                                                                                    if (flipped ? !hasClear : nonNegative) {
                                                                                        outerW = 0;
                                                                                    }
                                                                                    if (nonNegative) {
                                                                                        outerW = percent + outerW;
                                                                                    }
                                                                                } else if (flipped && hasClear) {
                                                                                    if (negative) {
                                                                                        outerW += negated;
                                                                                    }
                                                                                } else {
                                                                                    // A later node keeps its outer width, grown by the
                                                                                    // size of a negative percent, only under flipped and
                                                                                    // scaled style; otherwise it adds no shift.
                                                                                    outerW = 0;
                                                                                }
                                                                                cellStart += outerW;
                                                                            }
                                                                            x = Math.max(cellStart, x);
                                                                        }
                                                                    }
                                                                } else {
                                                                    x = cell.x;
                                                                }
                                                                boolean trimmed;
                                                                // A non-compact node is trimmed when its trailing
                                                                // mark is marked, is not code 21514, and is the
                                                                // node's first real content once spacers are skipped
                                                                // backwards; for code 21513 the node must also be
                                                                // first in its container, otherwise a content with
                                                                // at most one child whose previous sibling resolves
                                                                // to the mark also counts.
                                                                if (!node.getStyle().compact) {
                                                                    Span trailingMark = node.findTrailingMark();
                                                                    if (BitMasks.isMarked(trailingMark.getTypeCode())
                                                                            && trailingMark.getTypeCode() != 21514) {
                                                                        Span firstContent;
                                                                        for (firstContent = node.findFirstContent(true, true); firstContent.isSpacer();
                                                                                firstContent = SpanCursor.retreatFromEnd((Span) firstContent.prevSibling)) {
                                                                        }
                                                                        firstContent.getParent();
                                                                        if (trailingMark.getTypeCode() == 21513
                                                                                ? node.isFirstInContainer() && firstContent == trailingMark
                                                                                : firstContent == trailingMark || firstContent.getChildCount() <= 1
                                                                                && SpanCursor.retreatFromEnd((Span) firstContent.prevSibling) == trailingMark) {
                                                                            trimmed = true;
                                                                        } else {
                                                                            trimmed = false;
                                                                        }
                                                                    } else {
                                                                        trimmed = false;
                                                                    }
                                                                } else {
                                                                    trimmed = false;
                                                                }
                                                                boolean single = res.items.size == 1
                                                                        && !node.getStyle().compact;
                                                                // A trimmed node, or the only cell of a non-compact
                                                                // result, takes the cell even when it does not fit
                                                                // or has no width; any other node skips a cell it
                                                                // cannot fit into, and one with zero or less width
                                                                // unless the line is exhausted.
                                                                boolean consuming = trimmed || single;
                                                                boolean fits = x < cell.getRight();
                                                                // flagged records a trimmed node that misses its
                                                                // cell on a result of depth 1.
                                                                node.flagged = !fits && trimmed && res.depth == 1;
                                                                // width2 is the usable width from x to the cell's
                                                                // right edge as computeWidth adjusts it for the lead
                                                                // node m.
                                                                int width2 = Layouter.computeWidth(m, cell.getRight()) - x;
                                                                if (!consuming && (!fits || width2 <= 0 && !exhausted)) {
                                                                    i4 += step;
                                                                    continue;
                                                                }
                                                                boolean hidden;
                                                                // Hidden check, only for results with depth and
                                                                // nodes whose first content has code 9217 or 25604:
                                                                // the content's width at index 0 is compared with
                                                                // width2, capped by avail for compact style, and a
                                                                // wider content skips the cell unless the node is
                                                                // consuming.
                                                                if (res.depth > 0) {
                                                                    Span cs = node.findFirstContent(true, true);
                                                                    if (cs.getTypeCode() == 9217 || cs.getTypeCode() == 25604) {
                                                                        int fw = cs.getWidthAt(0);
                                                                        int limit = node.getStyle().compact
                                                                                ? Math.min(width2, avail) : width2;
                                                                        node.getStyle();
                                                                        hidden = fw > limit;
                                                                        // A consuming node is placed anyway; if its cell is
                                                                        // not at the block's edge and its content cannot be
                                                                        // split, the node gets a depth of at least 1
                                                                        // instead.
                                                                        if (hidden && consuming) {
                                                                            Rect2 row = res.items.get(i4);
                                                                            // Edge test: a right-to-left node in a block with
                                                                            // type flags 2 is at the edge when the row starts at
                                                                            // 0, any other node when the row ends at the block's
                                                                            // end padding plus free width.
                                                                            boolean atEdge = node.getParentBlock().getTypeFlags() == 2
                                                                                    && node.isRightToLeft()
                                                                                    ? row.x == 0
                                                                                    : row.getRight() == node.getParentBlock().getPaddingEnd() + node.getParentBlock().getFreeWidth();
                                                                            node.getParent();
                                                                            Span nv = node.findFirstContent(true, true);
                                                                            boolean splittable;
                                                                            if (nv.getTypeCode() == 25604) {
                                                                                SpannedNode e1 = (SpannedNode) nv;
                                                                                e1.renderTree = null;
                                                                                // Code 25604 content has its render tree cleared
                                                                                // here and counts as splittable when it is not
                                                                                // centered and either not breakable or, for an
                                                                                // inline container, wrapped.
                                                                                if (!(e1.layout.isBreakable()
                                                                                        && (!node.isInlineContainer()
                                                                                        || !e1.layout.isWrapped()))
                                                                                        && !e1.layout.isCentered()) {
                                                                                    splittable = true;
                                                                                } else {
                                                                                    splittable = false;
                                                                                }
                                                                            } else {
                                                                                splittable = false;
                                                                            }
                                                                            if (!atEdge && !splittable) {
                                                                                int depth;
                                                                                if (node.isRightToLeft()) {
                                                                                    depth = Layouter.computeWidth(node, row.getRight())
                                                                                            - row.x;
                                                                                } else {
                                                                                    depth = row.getRight() - x;
                                                                                }
                                                                                // The last cell in reading order adds
                                                                                // toThousandths(9.0) to the depth for nodes that are
                                                                                // not inline containers. Example in left to right:
                                                                                // row right 500 and x 420 give 80, plus that amount
                                                                                // on the last cell.
                                                                                if ((node.isRightToLeft() ? i4 == 0
                                                                                        : i4 == res.items.size - 1)
                                                                                        && !node.isInlineContainer()) {
                                                                                    depth = FontUtils.toThousandths(9.0) + depth;
                                                                                }
                                                                                if (depth <= 0) {
                                                                                    depth = 1;
                                                                                }
                                                                                node.setDepth(depth);
                                                                            }
                                                                            hidden = false;
                                                                        }
                                                                    } else {
                                                                        hidden = false;
                                                                    }
                                                                } else {
                                                                    hidden = false;
                                                                }
                                                                if (hidden) {
                                                                    i4 += step;
                                                                    continue;
                                                                }
                                                                // placing is true only while metrics.place runs on
                                                                // this node.
                                                                node.placing = true;
                                                                // A node with no usable width is still placed with
                                                                // width 1, and in right-to-left order it is pinned
                                                                // to the cell's right edge.
                                                                if (width2 <= 0) {
                                                                    if (node.isRightToLeft()) {
                                                                        x = cell.getRight();
                                                                    }
                                                                    width2 = 1;
                                                                }
                                                                node.startX = x;
                                                                node.extent = width2;
                                                                // Compact nodes after the lead are placed at offset
                                                                // 0; the lead and non-compact nodes use the cell's
                                                                // left edge, and every node's start position becomes
                                                                // the cell's top.
                                                                int placeOffset = !staked && node.getStyle().compact
                                                                        ? 0 : cell.x;
                                                                node.startPosition = cell.y;
                                                                jp.metrics.place(node, placeOffset);
                                                                node.placing = false;
                                                                node.hasContainer();
                                                                // Each of the three break checks below disables the
                                                                // node and moves to the next cell without advancing
                                                                // node, so the same node tries again there, no
                                                                // longer staked.
                                                                if (checkBreaks) {
                                                                    Span eq = node.endMark;
                                                                    char lastChar;
                                                                    Span nextSpan;
                                                                    boolean joined;
                                                                    // a word split across nodes without a hyphen or dash keeps them together
                                                                    if (VersionChecks.isInHighRangeExcluding(eq.getTypeCode()) && !eq.isFloatLeft()
                                                                            && (lastChar = eq.getText()
                                                                            .charAt(eq.getText().length() - 1)) != '-'
                                                                            && lastChar != '\u2013' && lastChar != '\u2014'
                                                                            && eq.getTypeCode() != 9752
                                                                            && VersionChecks.isInHighRangeExcluding((nextSpan = SpanCursor
                                                                            .retreatFromEnd((Span) eq.prevSibling)).getTypeCode())
                                                                            && !nextSpan.isFloatLeft()) {
                                                                        joined = true;
                                                                    } else {
                                                                        joined = false;
                                                                    }
                                                                    if (joined) {
                                                                        node.setEnabled(false);
                                                                        after = true;
                                                                        i4 += step;
                                                                        continue;
                                                                    }
                                                                    // Overflow applies to a start mark of code 12803
                                                                    // with a previous sibling: compact style whose mark
                                                                    // is wider than the extent, or a sibling in another
                                                                    // parent block that is an inline container.
                                                                    Span startMark = SpanCursor.retreatFromEnd(node.startMark);
                                                                    boolean overflow;
                                                                    if (startMark.getTypeCode() == 12803) {
                                                                        Span bs = SpanCursor.retreatFromEnd((Span) startMark.prevSibling);
                                                                        if (bs != null) {
                                                                            boolean otherParent = (ContainerNode) startMark.getParentBlock()
                                                                                    != (ContainerNode) bs.getParentBlock();
                                                                            boolean fs = bs.isInlineContainer();
                                                                            if (node.getStyle().compact
                                                                                    && !(startMark.getOuterWidth() <= node.extent)
                                                                                    || otherParent && fs) {
                                                                                overflow = true;
                                                                            } else {
                                                                                overflow = false;
                                                                            }
                                                                        } else {
                                                                            overflow = false;
                                                                        }
                                                                    } else {
                                                                        overflow = false;
                                                                    }
                                                                    if (overflow) {
                                                                        node.setEnabled(false);
                                                                        after = true;
                                                                        i4 += step;
                                                                        continue;
                                                                    }
                                                                    boolean blocked;
                                                                    found:
                                                                    {
                                                                        notFound:
                                                                        {
                                                                            // Blocked applies only to compact style whose start
                                                                            // mark has display kind 5121: the walk steps back
                                                                            // over such spans, finding nothing if it runs out,
                                                                            // and blocks when the first other span is an inline
                                                                            // container wider than the extent.
                                                                            if (node.getStyle().compact) {
                                                                                Span walk = SpanCursor
                                                                                        .retreatFromEnd(node.startMark);
                                                                                if (walk.getDisplayKind() == 5121) {
                                                                                    do {
                                                                                        walk = SpanCursor
                                                                                                .retreatFromEnd((Span) walk.prevSibling);
                                                                                        if (walk == null) {
                                                                                            break notFound;
                                                                                        }
                                                                                    } while (walk.getDisplayKind() == 5121);
                                                                                    if (walk.isInlineContainer()
                                                                                            && !(walk.getOuterWidth() <= node.extent)) {
                                                                                        blocked = true;
                                                                                        break found;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        blocked = false;
                                                                    }
                                                                    if (blocked) {
                                                                        node.setEnabled(false);
                                                                        after = true;
                                                                        i4 += step;
                                                                        continue;
                                                                    }
                                                                }
                                                                // A marked end mark ends the cell walk for this
                                                                // probe after node has advanced; an unmarked one
                                                                // sends the next node to the next cell.
                                                                boolean marked = BitMasks
                                                                        .isMarked(node.endMark.getTypeCode());
                                                                node = node.getNextNode();
                                                                if (!marked) {
                                                                    after = true;
                                                                    i4 += step;
                                                                    continue;
                                                                }
                                                            }
                                                            // tallest node placed on this line, -1 if none
                                                            int tallest;
                                                            // Only nodes from the lead up to the first unplaced
                                                            // one count, taking the largest endPosition among
                                                            // them.
                                                            if (m == node) {
                                                                tallest = -1;
                                                            } else {
                                                                tallest = 0;
                                                                for (; m != node; m = m.getNextNode()) {
                                                                    tallest = Math.max(tallest, m.endPosition);
                                                                }
                                                            }
                                                            boolean settled;
                                                            // A taller placed node raises required and leaves
                                                            // the line unsettled; empty lines never grow
                                                            // required.
                                                            if (tallest > required && !unitStep) {
                                                                required = tallest;
                                                                settled = false;
                                                            } else {
                                                                // The line settles when some node was placed and the
                                                                // tallest fits within the result's offset, or for an
                                                                // empty line whenever a node was placed. Example:
                                                                // required 10, tallest 8, offset 12 settles; tallest
                                                                // 14 raises required to 14 instead.
                                                                if (tallest >= 0 && (tallest <= res.offset || unitStep)) {
                                                                    settled = true;
                                                                } else {
                                                                    settled = false;
                                                                }
                                                                if (settled) {
                                                                    int bottom = position + tallest;
                                                                    ContainerNode j = jp.context;
                                                                    // In a non-compact block with type flags 2, an empty
                                                                    // line whose bottom passes the lines' max width
                                                                    // minus the block height is moved to start one past
                                                                    // that value, unless its first content is flagged
                                                                    // 256.
                                                                    if (!j.getStyle().compact
                                                                            && j.getParentBlock().getTypeFlags() == 2) {
                                                                        int j1 = jp.lines.getMaxWidth() - j.getParentBlock().getHeight();
                                                                        if (!(bottom <= j1) && j.isEmptyLine()
                                                                                && !VersionChecks.isFlagged256(
                                                                                j.findFirstContent(true, true).getTypeCode())) {
                                                                            j1++;
                                                                            j.startPosition = j1;
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Unsettled without growth: depth is cleared and
                                                                    // lastIndex records this position, only the first
                                                                    // time for compact style, and for other styles
                                                                    // whenever the result has cells.
                                                                    jp.context.setDepth(0);
                                                                    if (jp.context.getStyle().compact ? !lastIndexSet
                                                                            : res.items.size > 0) {
                                                                        jp.context.lastIndex = position;
                                                                        lastIndexSet = true;
                                                                    }
                                                                }
                                                            }
                                                            // The offset becomes available for the next probe;
                                                            // when it falls short of a required height that was
                                                            // not met, the inner loop is left and lineLoop
                                                            // starts again from its top with required reset to
                                                            // firstRequired.
                                                            available = res.offset;
                                                            if (available < required && !settled) {
                                                                break;
                                                            }
                                                            // An unsettled line is marked collapsed and position
                                                            // moves past this result before lineLoop tries
                                                            // again.
                                                            if (!settled) {
                                                                ContainerNode collapsing = jp.context;
                                                                collapsing.isCollapsed = true;
                                                                boolean compactFill = !res.closed
                                                                        && collapsing.getStyle().compact;
                                                                // A single cell, or a compact style with an open
                                                                // result, jumps straight to the limit; otherwise the
                                                                // rounding below applies, for example position 0,
                                                                // limit 25 and lineStep 10 give steps 3 and position
                                                                // 30.
                                                                if (!(res.items.size > 1 && !compactFill)) {
                                                                    position = res.limit;
                                                                } else {
                                                                    // round the next start up to a whole line step
                                                                    int gap = res.limit - position;
                                                                    int steps = gap / lineStep;
                                                                    if (gap % lineStep != 0) {
                                                                        steps++;
                                                                    }
                                                                    position = steps * lineStep + position;
                                                                }
                                                                // Positions at or past 1073741823 stop the retries
                                                                // and end the search with the span as last placed.
                                                                if (position < 1073741823) {
                                                                    continue lineLoop;
                                                                }
                                                            }
                                                            // An empty-line span that had no cells on the first
                                                            // probe and whose first content has code 21858 gets
                                                            // endPosition 1, unless compact.
                                                            if (unitStep && emptyAtStart && !span.getStyle().compact
                                                                    && span.findFirstContent(true, true).getTypeCode() == 21858) {
                                                                span.endPosition = 1;
                                                            }
                                                            break laidOut;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Direct path: the NodeLayouter lays out the span with
                                // Integer.MIN_VALUE as its second argument.
                                if (placer == null) {
                                    placer = new NodeLayouter();
                                }
                                placer.layout(span, Integer.MIN_VALUE);
                            }
                        }
                        // A span that still has no container resolves nothing; anchor null leaves
                        // the next budget at -1 and the check after this block returns null.
                        if (!span.hasContainer()) {
                            anchor = null;
                            break placed;
                        }
                        // When layout moved the sort position, the group's first node becomes the
                        // anchor and the parent block's active last child is invalidated with 3;
                        // otherwise the span anchors itself.
                        if (span.getSortPosition() != oldPos) {
                            anchor = span.findFirstInGroup();
                            LayoutPart2 p = anchor.getParentBlock().lastChild;
                            if (p != null && p.isActive()) {
                                p.invalidate(3);
                            }
                        } else {
                            anchor = span;
                        }
                    } else {
                        // Detached spans are not laid out and anchor themselves.
                        anchor = span;
                    }
                    anchor.hasContainer();
                    // With stopAtEnd set the anchor is lifted to the first node of its group, also
                    // for an unmoved or detached span.
                    if (stopAtEnd) {
                        anchor = anchor.findFirstInGroup();
                    }
                }
                // The budget is only passed on when the anchor starts at or before it; otherwise
                // the next span sees -1 and, if its sortKey is set, takes the no-budget branch.
                if (anchor != null && anchor.startPosition <= lastBudget) {
                    nextBudget = lastBudget;
                }
            }
            // The unresolved case ends the whole call with null, even when an earlier span already
            // set result.
            if (!span.hasContainer()) {
                result = null;
                break;
            }
            // result follows each anchor up to and including the one whose span first passes
            // budget, as in the example at lineCount.
            if (lineCount <= 0) {
                result = anchor;
            }
            // The test uses the anchor's start plus the anchor's own sortKey; once lineCount is
            // above 0 it grows on every span regardless.
            if (lineCount > 0 || anchor.startPosition + anchor.sortKey > budget) {
                lineCount++;
            }
            // A trailing mark flagged 256 on the anchor ends the chain after this span.
            if (VersionChecks.isFlagged256(anchor.findTrailingMark().getTypeCode())) {
                break;
            }
            // The next span is whatever follows the anchor rather than the span, so with stopAtEnd
            // the walk continues after the group's first node; a part that is not a ContainerNode
            // ends the loop.
            LayoutPart2 nextPart = anchor.getNextPart();
            span = nextPart instanceof ContainerNode ? (ContainerNode) nextPart : null;
            lastBudget = nextBudget;
        }
        return result;
    }

}
