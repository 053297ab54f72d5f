package app.chart;

/**
 * Removes the cells of a span of columns from one row of a sheet's cell store, as clearing a range
 * or deleting a column does. Formula cells of the span leave the sheet's formula pool first, as
 * Cell7.process does before a formula cell is overwritten.
 */
public final class CellRemover {
    private CellRemover() {
    }

    /** Removes the cells of columns firstColumn to lastColumn (both included) from row. */
    public static void removeColumns(WorksheetCells sheet, BitArray row, int firstColumn, int lastColumn) {
        int start = row.indexOf(firstColumn);
        if (start < 0) {
            start = -start - 1;
        }
        for (int pos = start; pos < row.size() && row.keyAt(pos) <= lastColumn; pos++) {
            if (row.typeAt(pos) == 5) {
                sheet.rowTable.remove(((ByteValue) row.objectAt(pos)).index);
            }
        }
        row.removeRange(firstColumn, lastColumn);
    }
}
