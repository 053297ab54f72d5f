/*
 * A rectangular cell range on a worksheet, held as start and end column and row numbers that
 * default to zero. Two constructors split a "start:end" reference at the colon and let
 * WorkbookLoader.parseCellReference turn each half into a column and a row. The reference is
 * either passed in directly or taken from the table element's ref attribute. toRefString builds
 * the string again from the corner cells in the sheet's cell queue.
 */
package app.chart2;

import app.text.StringUtils;

public class CellRef {
    public int endRow;
    public final DocumentProperties2 tokenSet = new DocumentProperties2();
    public int startCol;
    public int endCol;
    public int startRow;
    public final WorksheetPart2 sheet;
    public SpreadsheetTable cellStyle;

    public CellRef(WorksheetPart2 sheet) {
        this.sheet = sheet;
    }

    public CellRef(WorksheetPart2 sheet, String reference) {
        this.sheet = sheet;
        // A null or empty reference leaves all four bounds at zero.
        if (!StringUtils.isNullOrEmpty(reference)) {
            String[] parts = StringUtils.splitByChar(reference, ':');
            // One-element arrays act as out parameters and are seeded with the current field
            // values, which are zero in a new object.
            int[] col = new int[]{this.startCol};
            int[] row = new int[]{this.startRow};
            WorkbookLoader.parseCellReference(parts[0], col, row);
            this.startCol = col[0];
            this.startRow = row[0];
            col = new int[]{this.endCol};
            row = new int[]{this.endRow};
            // Both halves are read, so the reference must contain a colon.
            WorkbookLoader.parseCellReference(parts[1], col, row);
            this.endCol = col[0];
            this.endRow = row[0];
        }
    }

    public CellRef(WorksheetPart2 sheet, SpreadsheetTable cellStyle) {
        this.sheet = sheet;
        this.cellStyle = cellStyle;
        // Without a table element the bounds stay at zero.
        if (cellStyle.getTable() != null) {
            String[] parts = StringUtils.splitByChar(cellStyle.getTable().getAttribute("ref", ""), ':');
            int[] col = new int[]{this.startCol};
            int[] row = new int[]{this.startRow};
            WorkbookLoader.parseCellReference(parts[0], col, row);
            this.startCol = col[0];
            this.startRow = row[0];
            col = new int[]{this.endCol};
            row = new int[]{this.endRow};
            WorkbookLoader.parseCellReference(parts[1], col, row);
            this.endCol = col[0];
            this.endRow = row[0];
        }
    }

    public final String toRefString() {
        // Rebuilds "start:end" from the references of the corner cells, looked up by row then column.
        return StringUtils.concatStrings(this.sheet.cellQueue.getCell(this.startRow, this.startCol).reference, ":", this.sheet.cellQueue.getCell(this.endRow, this.endCol).reference);
    }
}
