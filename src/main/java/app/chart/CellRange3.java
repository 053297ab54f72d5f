/*
 * Holds a row index plus a first and last column as public fields, set directly or through the
 * three-value constructor.
 */
package app.chart;

public final class CellRange3 {
    public int rowIndex;
    public short firstColumn;
    public short lastColumn;

    public CellRange3() {
    }

    public CellRange3(int firstRow, short firstCol, short lastCol) {
        rowIndex = firstRow;
        firstColumn = firstCol;
        lastColumn = lastCol;
    }
}
