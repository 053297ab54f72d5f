package app.chart;

/**
 * A block of cells on one sheet: its rows and columns (zero-based, inclusive) and the sheet's
 * cells, through which it reaches each cell.
 */
public class CellItem {
    public CellRect range;
    public WorksheetCells cells;

    public CellItem(int firstRow, int firstColumn, int rowCount, int columnCount, WorksheetCells cells) {
        this.range = new CellRect(firstRow, firstColumn, firstRow + rowCount - 1, firstColumn + columnCount - 1);
        this.cells = cells;
    }

    public int getRowCount() {
        return range.lastRow - range.firstRow + 1;
    }

    /** The number of list items the block feeds: one per row (lists read the first column). */
    public int getItemCount() {
        return getRowCount();
    }

    public int getColumnCount() {
        return range.lastCol - range.firstCol + 1;
    }

    public int getRowSpan() {
        return getRowCount();
    }

    public int getColumnSpan() {
        return getColumnCount();
    }

    /** Appends the block as Sheet!A1:B2, or Sheet!A1 for one cell. */
    public void appendTo(StringBuilder sb) {
        sb.append(cells.workbook.name).append('!');
        CellAddressFormatter.appendAddress(sb, range.firstRow, range.firstCol);
        if (range.lastRow != range.firstRow || range.lastCol != range.firstCol) {
            sb.append(':');
            CellAddressFormatter.appendAddress(sb, range.lastRow, range.lastCol);
        }
    }

    /** The cell at the offsets from the block's first cell. */
    public Cell7 getCell(int rowOffset, int columnOffset) {
        return cells.getCell(range.firstRow + rowOffset, range.firstCol + columnOffset, false);
    }

    public Cell7 cellAt(int rowOffset, int columnOffset) {
        return getCell(rowOffset, columnOffset);
    }

    /** Gives every cell of the block the style; missing cells are made. */
    public void applyFormat(TableStyleElement style) {
        for (int row = range.firstRow; row <= range.lastRow; row++) {
            for (int column = range.firstCol; column <= range.lastCol; column++) {
                cells.getCell(row, column, false).setStyle(style);
            }
        }
    }
}
