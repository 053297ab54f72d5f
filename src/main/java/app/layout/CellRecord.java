package app.layout;

/** Line-placement metrics a {@link Layouter} keeps for the container it places. */
public final class CellRecord {

    /**
     * Lays a line part out where line placement put it (its startPosition, startX and extent already
     * set): from the given x offset (Integer.MIN_VALUE keeps its offset, as the measuring probe before
     * the first placement does) its heights, spacing and advance (LayoutUtils.computeLayout) and the
     * offsets of its spans (LayoutUtils.computeOffset).
     */
    public void place(ContainerNode line, int offset) throws Exception {
        if (offset != Integer.MIN_VALUE) {
            line.offset = offset;
        } else {
            // The measuring probe (kept where no float is in the way: a cell's lines, NodeLayouter's) starts the line at
            // its block's start margin (a cell's left margin) and its paragraph's indent; beside floats, placement sets startX
            line.startX = LayoutUtils.computeAscent(line);
        }
        // A line not placed yet (the first probe of a float-aware placement) starts below the part before it
        if (line.startPosition == Integer.MIN_VALUE) {
            line.startPosition = NodeUtil.getBottomBefore(line);
        }
        // The line's x and y in its block are where placement put it
        line.width = line.startX;
        line.height = line.startPosition;
        // The line that ends its paragraph (a paragraph, cell or section mark, not a line, column or page break) takes
        // the paragraph's spacing after it
        line.hasBreakAfter = BitMasks.isMarked(line.getEndMark().getTypeCode()) && !CharClass.isHardBreak(line.getEndMark().getTypeCode());
        LayoutUtils.computeLayout(line);
        LayoutUtils.computeOffset(line);
        // Each span's x in the line (its width field, which the text renderer reads through getStartX): the
        // spans sit one after the other from the line's start. A span that would end past the room the
        // block leaves the line (its free width less the line's indent and end padding, as line placement
        // reckons it) starts the next line after the last space before it: the spans up to that space
        // move into a line of their own before it (placed here) and the rest is placed below it. Spaces and marks
        // (a paragraph's or cell's end mark, which a cell's column is not measured with) may stand past the room,
        // and so may a line less than half a twip (25) wider, as a column is measured to the nearest twip
        // (LineBox.computeWidths).
        int room = line.getParentBlock().getFreeWidth() - LayoutUtils.computeIndent(line)
                - ((LineBox) line.lineBox).getHorizontalPaddingEnd();
        Span lastSpace = null;
        int x = 0, end = 0;
        // The first line of a hanging paragraph starts left of its indent, which is the first tab stop
        int hanging = ContainerNode.ignoresIndent(line) ? 0 : -((LineBox) line.lineBox).resolvePercentWidth();
        for (Span span = line.getStartMark(); span != null; span = span.getPrevInLine()) {
            int spanWidth = span.getTypeCode() == 12803 && x < hanging ? hanging - x : span.computeMaxWidth();
            if (x + spanWidth > room + 25 && lastSpace != null && span.getTypeCode() != 10754 && !BitMasks.isMarked(span.getTypeCode())) {
                // The head is a copy of the line linked before it (on its nextSibling side, parts link backwards),
                // and the spans up to the space move into it
                ContainerNode head = (ContainerNode) line.copy();
                line.getOwner().insertChild(null, line, head, true);
                Span moved;
                do {
                    moved = (Span) line.firstChild;
                    moved.moveTo(head);
                } while (moved != lastSpace);
                head.startMark = null;
                head.endMark = null;
                line.startMark = null;
                line.endMark = null;
                place(head, offset);
                line.startPosition = NodeUtil.getBottomBefore(line);
                place(line, offset);
                return;
            }
            // spaces (class 10754) are where a line may end
            if (span.getTypeCode() == 10754) {
                lastSpace = span;
            }
            span.width = x;
            x += spanWidth;
            if (span.getTypeCode() != 10754 && !BitMasks.isMarked(span.getTypeCode())) {
                end = x;
            }
        }
        // A centred (1) or right-aligned (2) line moves right by half or all of the room its text leaves
        int alignment = ((BoxStyle) ((LineBox) line.lineBox).style).alignment;
        if (alignment == 1 || alignment == 2) {
            line.width += (room - end) / (3 - alignment);
        }
    }
}
