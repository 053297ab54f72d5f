package app.chart2;

/**
 * The cell range a shared formula covers, with the master cell that holds its text. Bounds are
 * 1-based and inclusive, as the worksheet reader compares them.
 */
public class SharedFormulaRange {
    public final long index;
    public final StyledCell master;
    public int firstColumn;
    public int lastColumn;
    public int firstRow;
    public int lastRow;

    public SharedFormulaRange(long index, StyledCell master) {
        this.index = index;
        this.master = master;
    }
}
