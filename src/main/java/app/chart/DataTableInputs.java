package app.chart;

/**
 * What a data table formula keeps beside its cells: the area of the table, its option flags and
 * the input cells its formulas are evaluated against (a one-input table uses one of the two).
 */
public class DataTableInputs {
    public CellRect rect;
    /** 4 the input cell feeds a row, 8 two input cells, 16 the first input deleted, 32 the second. */
    public int flags;
    public int beginRow;
    public int beginCol;
    public int endRow;
    public int endCol;

    public boolean isColumnSpan() {
        return (flags & 4) != 0;
    }

    public boolean isBounded() {
        return (flags & 8) != 0;
    }

    public boolean isOpenStart() {
        return (flags & 16) != 0;
    }

    public boolean isOpenEnd() {
        return (flags & 32) != 0;
    }
}
