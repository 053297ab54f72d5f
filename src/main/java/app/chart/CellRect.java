package app.chart;

/**
 * A block of cells from (firstRow, firstCol) to (lastRow, lastCol), both corners included, counted
 * from 0. A rectangle whose last row or column lies before its first holds no cells.
 */
public class CellRect {
    /** Holds no cells. */
    public static final CellRect EMPTY = new CellRect(0, 0, -1, -1);

    public int firstRow;
    public int firstCol;
    public int lastRow;
    public int lastCol;

    public CellRect() {
    }

    public CellRect(int firstRow, int firstCol, int lastRow, int lastCol) {
        this.firstRow = firstRow;
        this.firstCol = firstCol;
        this.lastRow = lastRow;
        this.lastCol = lastCol;
    }

    public static CellRect of(int firstRow, int firstCol, int lastRow, int lastCol) {
        return new CellRect(firstRow, firstCol, lastRow, lastCol);
    }

    public static CellRect create(int firstRow, int firstCol, int lastRow, int lastCol) {
        return of(firstRow, firstCol, lastRow, lastCol);
    }

    public static CellRect newRect(int firstRow, int firstCol, int lastRow, int lastCol) {
        return of(firstRow, firstCol, lastRow, lastCol);
    }

    public static CellRect copyOf(CellRect other) {
        return of(other.firstRow, other.firstCol, other.lastRow, other.lastCol);
    }

    /**
     * The block an A1-style reference names, e.g. "B2:C5" or "Sheet1!$A$1"; a single cell gives a
     * one-cell block.
     */
    public static CellRect parse(String reference) {
        String text = reference.substring(reference.lastIndexOf('!') + 1).replace("$", "");
        int colon = text.indexOf(':');
        int[] first = parseCell(colon < 0 ? text : text.substring(0, colon));
        int[] last = colon < 0 ? first : parseCell(text.substring(colon + 1));
        return of(first[0], first[1], last[0], last[1]);
    }

    private static int[] parseCell(String cell) {
        int i = 0, col = 0;
        while (i < cell.length() && Character.isLetter(cell.charAt(i))) {
            col = col * 26 + (Character.toUpperCase(cell.charAt(i)) - 'A' + 1);
            i++;
        }
        return new int[] {Integer.parseInt(cell.substring(i)) - 1, col - 1};
    }

    public boolean isEmpty() {
        return lastRow < firstRow || lastCol < firstCol;
    }

    /** The number of rows. */
    public int rowCount() {
        return lastRow - firstRow + 1;
    }

    public int rowSpan() {
        return rowCount();
    }

    public int height() {
        return rowCount();
    }

    /** The number of columns. */
    public int colCount() {
        return lastCol - firstCol + 1;
    }

    public int colSpan() {
        return colCount();
    }

    public int getColCount() {
        return colCount();
    }

    public int lastRow() {
        return lastRow;
    }

    public int lastColumn() {
        return lastCol;
    }

    public int width() {
        return colCount();
    }

    public boolean isSingleCell() {
        return firstRow == lastRow && firstCol == lastCol;
    }

    /** Spans every row of a sheet (0..1048575), as a whole-column reference like A:C does. */
    public boolean coversAllRows() {
        return firstRow <= 0 && lastRow >= 1048575;
    }

    /** Spans every column of a sheet (0..16383), as a whole-row reference like 1:3 does. */
    public boolean coversAllCols() {
        return firstCol <= 0 && lastCol >= 16383;
    }

    /** One row tall. */
    public boolean isRowRange() {
        return firstRow == lastRow;
    }

    /** One column wide. */
    public boolean isColumnRange() {
        return firstCol == lastCol;
    }

    public boolean isSingleRow() {
        return isRowRange();
    }

    public boolean isSingleColumn() {
        return isColumnRange();
    }

    public boolean isPoint() {
        return isSingleCell();
    }

    /** One column wide: the points of a sheet are keyed by column. */
    public boolean isSingleKey() {
        return isColumnRange();
    }

    /** One row tall, so the points it covers in each column are those of its first row. */
    public boolean isRemoval() {
        return isRowRange();
    }

    public boolean coversRow(int row) {
        return firstRow <= row && row <= lastRow;
    }

    public boolean containsColumn(int column) {
        return firstCol <= column && column <= lastCol;
    }

    /** The overlap of the two areas, a new area; empty (isEmpty) when they do not meet. */
    public CellRect intersect(CellRect other) {
        return new CellRect(Math.max(firstRow, other.firstRow), Math.max(firstCol, other.firstCol),
                Math.min(lastRow, other.lastRow), Math.min(lastCol, other.lastCol));
    }

    public boolean sameAs(CellRect other) {
        return firstRow == other.firstRow && firstCol == other.firstCol && lastRow == other.lastRow && lastCol == other.lastCol;
    }

    /** Moves this area by rows and columns. */
    public void translate(int rows, int columns) {
        firstRow += rows;
        lastRow += rows;
        firstCol += columns;
        lastCol += columns;
    }

    public int getRowCount() {
        return rowCount();
    }

    public int getColumnCount() {
        return colCount();
    }

    /** The number of cells. */
    public int cellCount() {
        return rowCount() * colCount();
    }

    /** The number of cells, as a long. */
    public long area() {
        return (long) rowCount() * colCount();
    }

    /**
     * How this rectangle lies against other: 0 apart, 1 the same cells, 2 overlapping in part,
     * 3 inside other, 4 holding other.
     */
    public int relate(CellRect other) {
        if (other.lastRow < firstRow || other.firstRow > lastRow || other.lastCol < firstCol || other.firstCol > lastCol) {
            return 0;
        }
        if (sameAs(other)) {
            return 1;
        }
        if (firstRow <= other.firstRow && lastRow >= other.lastRow && firstCol <= other.firstCol && lastCol >= other.lastCol) {
            return 4;
        }
        if (other.firstRow <= firstRow && other.lastRow >= lastRow && other.firstCol <= firstCol && other.lastCol >= lastCol) {
            return 3;
        }
        return 2;
    }

    public boolean containsCell(int row, int col) {
        return row >= firstRow && row <= lastRow && col >= firstCol && col <= lastCol;
    }

    public int columnCount() {
        return getColumnCount();
    }


    public int getWidth() {
        return width();
    }


    public int getHeight() {
        return height();
    }
}
