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
        }
        // A line not placed yet (the first probe of a float-aware placement) starts below the part before it
        if (line.startPosition == Integer.MIN_VALUE) {
            line.startPosition = NodeUtil.getBottomBefore(line);
        }
        // The line's x and y in its block are where placement put it
        line.width = line.startX;
        line.height = line.startPosition;
        LayoutUtils.computeLayout(line);
        LayoutUtils.computeOffset(line);
        // Each span's x in the line (its width field, which the text renderer reads through getStartX): the
        // spans sit one after the other from the line's start
        int x = 0;
        for (Span span = line.getStartMark(); span != null; span = span.getPrevInLine()) {
            span.width = x;
            x += span.computeMaxWidth();
        }
    }
}
