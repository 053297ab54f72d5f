package app.chart;

/**
 * The cells the binary writer caches (the external cell records after each external book) for the
 * external books of a workbook that are workbooks loaded here (DefinedName.workbook): one
 * IntervalSet per sheet of such a book, holding the range of the sheet's cells. Books that are not
 * loaded here get null; their cached cells are written from the blocks kept when reading.
 */
public final class IndexedDictionary {
    private IndexedDictionary() {
    }

    /** Indexed like the workbook's external book list, then like the book's sheets; null when the list is empty. */
    public static IntervalSet[][] buildIntervals(Workbook source) {
        StyleTable3 books = source.sheets.groupList;
        if (books == null || books.getCount() == 0) {
            return null;
        }
        IntervalSet[][] intervals = new IntervalSet[books.getCount()][];
        for (int k = 0; k < books.getCount(); k++) {
            DefinedName book = books.getStyle(k);
            if (book == null || book.workbook == null) {
                continue;
            }
            WorksheetCollection sheets = book.workbook.sheets;
            IntervalSet[] sheetIntervals = new IntervalSet[sheets.getCount()];
            for (int m = 0; m < sheetIntervals.length; m++) {
                WorksheetCells cells = sheets.getSheet(m).cells;
                int lastRow = cells.getMaxDataRow();
                int lastCol = cells.getMaxDataColumn();
                if (lastRow < 0 || lastCol < 0) {
                    continue;
                }
                IntervalSet set = new IntervalSet();
                set.add(CellRect.create(Math.max(cells.getMinDataRow(), 0), Math.max(cells.getMinDataColumn(), 0), lastRow, lastCol));
                sheetIntervals[m] = set;
            }
            intervals[k] = sheetIntervals;
        }
        return intervals;
    }
}
