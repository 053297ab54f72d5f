/*
 * Walks every cell of the grid. Cells where the inner view matches are passed through. Every cell
 * outside the inner view's rowCount by columnCount area is visited as padding, whose active cell
 * is NOT_AVAILABLE. inRange tells whether the current cell comes from the inner view. lookahead
 * tells whether startRow and startColumn hold the inner view's next match.
 */
package app.chart;

// WindowCursor - bounds an inner range view to a fixed grid of cellWidth rows by cellHeight columns.
public class WindowCursor extends AbstractGrid {
    public int rowIndex;
    public int colIndex;
    public boolean inRange;
    public boolean lookahead;

    public WindowCursor(RangeView inner, int cols, int rows) {
        super(inner, cols, rows);
    }

    @Override
    public RangeView wrap(RangeView cursor) {
        return new WindowCursor(cursor, cellWidth, cellHeight);
    }

    @Override
    public Formattable getCornerCell() {
        return inner.getCornerCell();
    }

    @Override
    public Formattable getLastCell() {
        return inner.getLastCell();
    }

    @Override
    public boolean isVisible() {
        return inner.isVisible();
    }

    @Override
    public int getFirstRow() {
        int a = inner.getFirstRow();
        if (a < 0) return columnCount;
        return a;
    }

    @Override
    public int getEnd() {
        return cellHeight - 1;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public int getDepth() {
        int a = inner.getDepth();
        if (a < 0) return columnCount;
        return a;
    }

    @Override
    public int getRowStart() {
        return cellWidth - 1;
    }

    @Override
    public int getColumnSpan() {
        // Last flat index of the grid: cellWidth 3 and cellHeight 4 give 11.
        return cellWidth * cellHeight - 1;
    }

    @Override
    public RangeView copyView() {
        RangeView a = inner.copyView();
        if (a == null) return null;
        return new WindowCursor(a, cellWidth, cellHeight);
    }

    @Override
    public Formattable getActiveCell() {
        if (!inRange) return ErrorToken.NOT_AVAILABLE;
        return inner.getActiveCell();
    }

    /**
     * Every path returns true, because a cell the inner view lacks is still visited as padding.
     */
    @Override
    public boolean hasCell(int row, int col) {
        // The requested cell is padding. The inner view's next match is looked up from the
        // following row so that isLocked can switch to it later.
        if (row >= rowCount || col >= columnCount) {
            inRange = false;
            rowIndex = row;
            colIndex = col;
            if (row + 1 < rowCount) {
                if (inner.hasCell(row + 1, 0)) {
                    lookahead = true;
                    startRow = inner.getIndex();
                    startColumn = inner.getPriority();
                    return true;
                }
            }
            lookahead = false;
            return true;
        }
        if (inner.hasCell(row, col)) {
            lookahead = true;
            startRow = inner.getIndex();
            startColumn = inner.getPriority();
            if (startRow == row) {
                rowIndex = row;
                colIndex = startColumn;
                inRange = true;
            } else {
                inRange = false;
                rowIndex = row;
                colIndex = columnCount;
            }
            return true;
        }
        inRange = false;
        lookahead = false;
        rowIndex = row;
        colIndex = columnCount;
        return true;
    }

    @Override
    public boolean isLocked() {
        // inRange=true follows the inner view within the current row;
        // inRange=false steps through the padded cells until the next inner match
        if (inRange) {
            // The inner view's next match in the same row is passed through. A match on a later
            // row is remembered, and the rest of this row continues as padding from columnCount.
            if (inner.isLocked()) {
                startRow = inner.getIndex();
                startColumn = inner.getPriority();
                if (startRow == rowIndex) {
                    colIndex = inner.getPriority();
                    return true;
                }
                inRange = false;
                colIndex = columnCount;
                return true;
            }
            lookahead = false;
            inRange = false;
            colIndex = columnCount;
            return true;
        }
        // Padding step. For example, with rowCount 2, columnCount 3 and cellHeight 5, row 1 pads
        // columns 3 and 4, and row 2 starts at column 0.
        colIndex++;
        if (colIndex < cellHeight) return true;
        rowIndex++;
        if (rowIndex >= cellWidth) return false;
        // Reaching the row of the remembered inner match switches back to following the inner
        // view.
        if (lookahead && rowIndex == startRow) {
            inRange = true;
            colIndex = startColumn;
            return true;
        }
        colIndex = rowIndex >= rowCount ? 0 : columnCount;
        return true;
    }

    @Override
    public RangeView resolveRef(CellCalculator context) {
        return new WindowCursor(inner.resolveRef(context), cellWidth, cellHeight);
    }
}
