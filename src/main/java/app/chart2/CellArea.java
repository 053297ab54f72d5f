package app.chart2;

/**
 * A rectangle of worksheet cells on one named sheet, as parsed from a range such as
 * Sheet1!$A$1:$C$2. Rows and columns are inclusive.
 */
public class CellArea {
    public final String sheetName;
    public final int firstColumn;
    public final int lastColumn;
    public final int firstRow;
    public final int lastRow;

    /** Takes both columns before both rows. */
    public CellArea(String sheetName, int firstColumn, int lastColumn, int firstRow, int lastRow) {
        this.sheetName = sheetName;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
    }

    /** The number of rows; A1:C2 gives 2. */
    public final int getRowCount() {
        return this.lastRow - this.firstRow + 1;
    }

    /** The number of columns; A1:C2 gives 3. */
    public final int getColumnCount() {
        return this.lastColumn - this.firstColumn + 1;
    }

    public final int getRowSpan() {
        return getRowCount();
    }

    public final int getColumnSpan() {
        return getColumnCount();
    }
}
