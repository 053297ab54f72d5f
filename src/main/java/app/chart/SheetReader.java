/*
 * Serves a sheet's row and cell data through the DataSource calls by delegating to a LayoutStore
 * and its DrawingTable. Row lookups go through getRow with the same fixed flags, count and
 * capacity scan the table's rows for the first qualifying one, and rangeAt hands out a RowCursor.
 * RowCursor walks row indexes of the workbook's cellIndex table and lazily builds, then caches,
 * the BitArray and RowView for the current row.
 */
package app.chart;

public class SheetReader implements DataSource
{
    public LayoutStore sheetView;
    public WorksheetCells workbook;

    public BitArray itemAt(int slot) {
        RowView entry = sheetView.getRow(slot, true, true, false);
        return entry == null ? null : entry.row;
    }
    public RowView recordAt(int slot) {
        return sheetView.getRow(slot, true, true, false);
    }
    /**
     * When the row already has a cell for value.kind, that cell is detached and its value
     * returned; otherwise the kind's position in the row, if any, is read into value through the
     * BitArray, with slot reused to hold that position.
     */
    public CellValue2 replaceAt(int slot, CellValue2 value, int offset) {
        RowView entry = sheetView.getRow(slot, true, true, false);
        if (entry == null) {
            return null;
        } else {
            Cell7 cell = entry.cellIterable.findCell(value.kind);
            if (cell != null) {
                cell.detach();
                return cell.value;
            } else {
                slot = entry.cellIterable.indexOf(value.kind);
                return slot < 0 ? null : entry.row.readInto(slot, value, offset);
            }
        }
    }

    public SheetReader(WorksheetCells workbook, LayoutStore view) {
        this.workbook = workbook;
        this.sheetView = view;
    }

    /**
     * Returns the lastIndex of the first row, in cursor order, that has any bit set, or -1 for an
     * empty table or when no row has one.
     */
    public int count() {
        if (sheetView.table.count() > 0) {
            DrawingTable table = sheetView.table;
            Cursor2 rowIdx = table.bitAt(-1, -1, true);
            while (true) {
                int rowIndex;
                while ((rowIndex = rowIdx.nextIndex()) >= 0) {
                    BitArray record = table.recordAt(rowIndex);
                    if (record.bitCount() > 0) {
                        return record.lastIndex();
                    }
                }
                return -1;
            }
        }
    return -1;
}

    @Override
    public Cell7 cellAt(int columnIndex, int rowIndex) {
        return this.sheetView.fetchCell(columnIndex, rowIndex, true, true, true);
    }

    public AbstractState rangeAt(int rowPosition, int startingRow, boolean includeStart) {
        return new SheetReader.RowCursor(this.workbook, this.sheetView, rowPosition, startingRow, includeStart);
    }

    @Override
    public int capacity() {
        if (sheetView.table.count() > 0) {
            DrawingTable table = sheetView.table;
            Cursor2 rowIdx = table.bitAt(-1, -1, true);
            while (true) {
                int rowIndex;
                while ((rowIndex = rowIdx.nextIndex()) >= 0) {
                    BitArray record = table.recordAt(rowIndex);
                    Cursor2 cellIdx = record.bitCursor();
                    int cellIndex;
                    // Advances through positions from the row's bit cursor until one whose
                    // prevSetBit is not 0; the row qualifies only if such a position exists.
                    do {
                        if ((cellIndex = cellIdx.nextIndex()) < 0) {
                            break;
                        }
                    } while (record.prevSetBit(cellIndex) == 0);

                    if (cellIndex >= 0) {
                        return record.lastIndex();
                    }
                }
                return -1;
            }
        }
        return -1;
    }

    public class RowCursor extends AbstractState
    {
        public WorksheetCells workbook;
        public DrawingTable grid;
        public int rowIndex;
        public LayoutStore sheetView;
        public BitArray currentRow;
        public RowView currentEntry;
public Cursor2 rowIter;

        public RowCursor(WorksheetCells workbook,LayoutStore sheetView,int rowPosition,int startingRow,boolean includeStart) {
            this.workbook = workbook;
            this.sheetView = sheetView;
            // Rows come from workbook.cellIndex, not from sheetView's table.
            this.grid = workbook.cellIndex;
            this.rowIter = grid.openRange(rowPosition,startingRow,includeStart);
            // -1 marks a missing iterator (and later, exhaustion); 0 means positioned before the
            // first row.
            this.rowIndex = rowIter == null ? -1 : 0;
        }

        /**
         * Acts as a move-next: returns true after moving to the next row, and false once the
         * iterator is exhausted or missing, staying false until reset or setMode. Cached row data
         * is cleared on each move.
         */
        public boolean isEmpty() {
            boolean endReached = false;
            if(rowIndex < 0) return false;
            rowIndex = rowIter.nextIndex();
            currentRow = null;
            currentEntry = null;
            if(rowIndex > -1) {
                endReached = true;
            }
            return endReached;
        }

        public Object getValue() {
            return getTarget();
        }

        /**
         * Rewinds to before the first row, using the same rowIndex 0 marker as the constructor.
         */
        public void reset() {
            if (rowIter != null){
                rowIter.rewind();
                rowIndex = 0;
                currentRow = null;
                currentEntry = null;
            }
        }

        public void setMode(int pos) {
            if(rowIter != null)
            {
                rowIndex = 0;
                rowIter.seekTo(pos);
                currentRow = null;
                currentEntry = null;
            }
        }

        public int getMode() {
            return rowIndex;
        }

        /**
         * Unlike setMode, this neither clears the cached row nor checks rowIter for null.
         */
        public void setRange(int i,int i0)
        {
            rowIter.seekAt(i,i0);
        }

        /**
         * Loaded on first use after each move and reused until the next one.
         */
        public BitArray getSource() {
            if (currentRow == null) {
                currentRow = grid.recordAt(rowIndex);
            }

            return currentRow;
        }

        public RowView getTarget() {
            if (currentEntry == null) {
                currentEntry = new RowView(this.workbook, this.sheetView, this.getSource(), false);
            }

            return currentEntry;
        }

        @Override
        public void reset2() {

        }

        public boolean isActive() {
            return false;
        }
    }
}
