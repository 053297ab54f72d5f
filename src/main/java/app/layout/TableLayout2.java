package app.layout;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The grid of one table while a table walker writes it: its rows and their cells, the grid columns
 * made from every cell edge (cell widths, key 3010, in twips), and for each cell the grid columns
 * it spans (a horizontally merged continuation, 3030 = 2, widens the cell before it) and the rows
 * it spans (a vertical merge start, 3040 = 1, takes in the continuations, 3040 = 2, below it).
 * rowIndex and the cell index move as the walker leaves rows and cells.
 */
public final class TableLayout2 {
    public TableElement table;
    public int mode;
    public ArrayList<RowEntry> rows = new ArrayList<>();
    /** Grid column edges in twips, from 0. */
    public ArrayList<Integer> edges = new ArrayList<>();
    public int rowIndex;
    public int cellIndex;
    public boolean hasHeaderRows;
    /** False when the rows' cell edges differ. */
    public boolean hasUniformGrid;
    /** True when the grid columns are not all of one width. */
    public boolean hasVaryingWidths;

    public static final class RowEntry {
        public DocumentElement component;
        public boolean hidden;
        /** A fixed row height in points; 0 leaves the row format's height in force. */
        public double height;
        public ArrayList<CellEntry> cells = new ArrayList<>();
    }

    public static final class CellEntry {
        public ContentNode2 cell;
        /** The grid columns the cell spans; 0 for a merged continuation. */
        public int firstNumber;
        /** The rows the cell spans. */
        public int increment = 1;
        public int start;
        public int end;
    }

    public TableLayout2(TableElement table, int mode) {
        this.table = table;
        this.mode = mode;
        TreeSet<Integer> allEdges = new TreeSet<>();
        allEdges.add(0);
        ArrayList<Integer> firstRowEdges = null;
        hasUniformGrid = true;
        for (DocumentElement row : table.getRows()) {
            RowEntry entry = new RowEntry();
            entry.component = row;
            entry.hidden = Boolean.TRUE.equals(row.properties.getInherited(4520));
            ArrayList<Integer> rowEdges = new ArrayList<>();
            int x = 0;
            for (ContentNode2 cell : row.getLocator()) {
                CellEntry cellEntry = new CellEntry();
                cellEntry.cell = cell;
                cellEntry.start = x;
                x += Math.max(0, cell.properties.getWidth());
                cellEntry.end = x;
                entry.cells.add(cellEntry);
                allEdges.add(x);
                rowEdges.add(x);
            }
            if (firstRowEdges == null)
                firstRowEdges = rowEdges;
            else if (!firstRowEdges.equals(rowEdges))
                hasUniformGrid = false;
            rows.add(entry);
        }
        edges.addAll(allEdges);
        for (int i = 2; i < edges.size(); i++)
            if (edges.get(i) - edges.get(i - 1) != edges.get(1) - edges.get(0))
                hasVaryingWidths = true;

        for (int r = 0; r < rows.size(); r++) {
            CellEntry previous = null;
            for (CellEntry cell : rows.get(r).cells) {
                cell.firstNumber = Math.max(1, edges.indexOf(cell.end) - edges.indexOf(cell.start));
                if (previous != null && cell.cell.properties.getHorizontalMerge() == 2) {
                    previous.firstNumber += cell.firstNumber;
                    previous.end = cell.end;
                    cell.firstNumber = 0;
                    continue;
                }
                if (cell.cell.properties.getVerticalMerge() == 1)
                    cell.increment = countMergedRows(r, cell.start);
                previous = cell;
            }
        }
    }

    /** The rows from r down that continue the vertical merge starting at edge start. */
    private int countMergedRows(int r, int start) {
        int count = 1;
        for (int below = r + 1; below < rows.size(); below++) {
            CellEntry match = null;
            for (CellEntry cell : rows.get(below).cells)
                if (cell.start == start)
                    match = cell;
            if (match == null || match.cell.properties.getVerticalMerge() != 2)
                break;
            count++;
        }
        return count;
    }

    /** The row the walker is in, or null past the last row. */
    public RowEntry currentRow() {
        return rowIndex < rows.size() ? rows.get(rowIndex) : null;
    }

    public void nextRow() {
        rowIndex++;
        cellIndex = 0;
    }

    public void nextCell() {
        cellIndex++;
    }

    public RowEntry getSettings() {
        return currentRow();
    }

    public CellEntry getCellData() {
        return currentRow().cells.get(cellIndex);
    }

    /** The number of grid columns. */
    public int getCount() {
        return edges.size() - 1;
    }

    /** The width in twips of count grid columns from column index. */
    public int getWidth(int index, int count) {
        return edges.get(index + count) - edges.get(index);
    }
}
