package app.layout;

/**
 * Places line parts where no float is in the way (LineBreakLayout without stopAtEnd): each line
 * starts where the part before it in the same block ends (NodeUtil.getBottomBefore), the first at
 * the block's top, and at its paragraph's indent (LayoutUtils.computeAscent, as LineBreakLayout
 * places lines beside floats), and is then laid out by CellRecord.place.
 */
public final class NodeLayouter {
    public CellRecord metrics = new CellRecord();

    public void layout(ContainerNode line, int offset) throws Exception {
        line.startPosition = NodeUtil.getBottomBefore(line);
        line.startX = LayoutUtils.computeAscent(line);
        metrics.place(line, offset);
    }
}
