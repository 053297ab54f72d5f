package app.chart;

/**
 * The border sides a cell of a table or pivot area takes from its style: the outer sides, the inner
 * sides between cells of one stripe, and where the cell stands in its row, column and area. All
 * are off until set.
 */
public class BorderFlags {
    public boolean left;
    public boolean right;
    public boolean top;
    public boolean bottom;
    public boolean innerLeft;
    public boolean innerRight;
    public boolean innerTop;
    public boolean innerBottom;
    public boolean leftEdge;
    public boolean rightEdge;
    public boolean innerEdge;
    public boolean outerEdge;
    public boolean showLeft;
    public boolean showRight;
    public boolean atStart;
    public boolean atEnd;
    public boolean notAtStart;
    public boolean notAtEnd;
    public boolean firstRow;
    public boolean lastRow;
    public boolean firstColumn;
    public boolean lastColumn;
    public boolean includeFirst;
    public boolean includeLast;
    public boolean overwrite;
}
