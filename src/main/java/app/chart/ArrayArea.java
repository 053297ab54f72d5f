/*
 * Pairs a sheet value with a cell rectangle and stores its cell count, rows times columns, once at
 * construction.
 */
package app.chart;

public class ArrayArea {
    public ByteValue sheet;
    public CellRect range;
    public int cellCount;

    public ArrayArea(ByteValue sheet, CellRect range) {
        this.sheet = sheet;
        this.range = range;
        int rows = range.getRowCount();
        int cols = this.range.getColumnCount();
        this.cellCount = rows * cols;
    }
}
