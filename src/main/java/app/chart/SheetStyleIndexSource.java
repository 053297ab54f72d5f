package app.chart;

/**
 * The column styles of a sheet, read from its column entries: a column without an entry of its
 * own takes the tail entry when the tail covers it. The default style (-1 or 15) counts as none.
 */
public class SheetStyleIndexSource implements StyleIndexSource {
    public WorksheetCells cells;

    public SheetStyleIndexSource(WorksheetCells cells) {
        this.cells = cells;
    }

    @Override
    public int getColorAt(int column) {
        SortedCurve columns = cells.columnStore;
        ColumnInfo entry = columns.findEntry(column);
        if (entry == null && columns.tail != null && columns.tail.colIndex <= column) {
            entry = columns.tail;
        }
        return entry != null && entry.hasFormat() ? entry.formatIndex : -1;
    }
}
