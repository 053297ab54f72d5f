/*
 * Records, for one table cell, whether it sits in the first or last row or column. It keeps its
 * context so that resolvers can check that table's banding flags.
 */
package style.resolve;

public class TableOverrideFlags {

    public final TableStyleContext context;

    public final boolean firstRow;

    public final boolean lastRow;

    public final boolean firstCol;

    public final boolean lastCol;

    public TableOverrideFlags(TableStyleContext context, boolean firstRow, boolean lastRow, boolean firstCol,
            boolean lastCol) {
        this.context = context;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstCol = firstCol;
        this.lastCol = lastCol;
    }

}
