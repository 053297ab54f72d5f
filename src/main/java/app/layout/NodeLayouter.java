package app.layout;

/**
 * Places line parts where no float is in the way (LineBreakLayout without stopAtEnd): each line
 * starts where the line before it in the same block ends (its start plus its advance, sortKey),
 * the first at the block's top, and is then laid out by CellRecord.place.
 */
public final class NodeLayouter {
    public CellRecord metrics = new CellRecord();

    public void layout(ContainerNode line, int offset) throws Exception {
        LayoutPart2 before = line.getPreviousPart();
        if (before instanceof ContainerNode && before.getParentBlock() == line.getParentBlock()) {
            ContainerNode previous = (ContainerNode) before;
            line.startPosition = previous.startPosition + previous.sortKey;
        } else {
            line.startPosition = 0;
        }
        metrics.place(line, offset);
    }
}
