package app.layout;

/**
 * Where a floating table goes against its text column (FlowLayout.createArea, kept on the table
 * as TableLayoutNode.pendingState): tables are set out by their leading cell's margin or half
 * border (UnplacedHelpers.getMaxHeight of the first row's first cell, as LayoutMetrics takes the
 * leading margin), so the text in the first cell lines up with the column.
 */
public final class PositionCalculator
{
    /** Added to the computed start: the outdent, full, halved in position mode 2, none in mode 3. */
    public int offset;
    /** The room the table takes from the column's far end: its row width less the outdent. */
    public int leftMargin;
    /** How far the table may stand out before the column: the outdent. */
    public int rightMargin;

    public PositionCalculator(FlowLayout layout, int mode)
    {
        TableLayoutNode table = (TableLayoutNode) layout.element;
        GridCell head = (GridCell) ((LayoutNode6) table.firstNode).firstNode;
        int outdent = app.codec2.UnplacedHelpers.getMaxHeight(head);
        this.rightMargin = outdent;
        this.offset = mode == 3 ? 0 : mode == 2 ? -outdent / 2 : -outdent;
        this.leftMargin = TableGrid.maxRowWidth(table) - outdent;
    }
}
