package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.KeyValuePair;
import app.collections2.SortedDictionary;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.Iterator;

/**
 * Cells are stored in three levels: column letters, then the row number divided by 1000 and
 * floored, then the row digits as text. For example, "AB1234" goes under "AB", then 1, then
 * "1234".
 */
public final class CellCollection2 implements IEnumerable<KeyValuePair<String, SortedDictionary<Long, SortedDictionary<String, StyledCell>>>> {
    public app.collections2.SortedDictionary<Long, Boolean> rowFlags;
    public app.collections2.SortedDictionary<Long, Boolean> colFlags;
    public app.collections2.SortedDictionary<String, app.collections2.SortedDictionary<Long, app.collections2.SortedDictionary<String, StyledCell>>> cells;
    public WorksheetPart2 sheet;
    public int minRow;
    public int minColumn;
    public int maxRow;
    public int maxColumn;

    public CellCollection2(WorksheetPart2 sheet) {
        this.rowFlags = new app.collections2.SortedDictionary<>();
        this.colFlags = new app.collections2.SortedDictionary<>();
        this.cells = new app.collections2.SortedDictionary<>();
        this.sheet = sheet;
        // The minimum and maximum start at opposite extremes, so the first addCell sets all four
        // bounds.
        this.minRow = Integer.MAX_VALUE;
        this.minColumn = Integer.MAX_VALUE;
        this.maxRow = Integer.MIN_VALUE;
        this.maxColumn = Integer.MIN_VALUE;
    }

    /**
     * Row and column are zero-based. Returns null when no cell is stored there; unlike getCellAt,
     * it never creates one.
     */
    public final StyledCell getCell(int row, int col) {
        if (row < 0) {
            throw new ArgumentOutOfRangeException("row");
        }
        if (col < 0) {
            throw new ArgumentOutOfRangeException("column");
        }
        String cell = toCellName(row, col);
        if (cell == null) {
            throw new ArgumentNullException("cellName");
        }
        if (app.text.StringUtils.areEqual(cell, app.text.StringUtils.EMPTY)) {
            throw new ArgumentException("The argument is empty string.", "cellName");
        }
        int i = indexOfDigit(cell);
        if (i == -1) {
            throw new ArgumentException("The argument has not correct format.", "cellName");
        }
        String s1 = app.text.StringUtils.substring(cell, 0, i);
        String s2 = app.text.StringUtils.substringFrom(cell, i);
        long index = app.registry.ObjectConverter.toLong(Math.floor(app.text.ValueConverter.toDouble(s2) / 1000), 14);
        app.collections2.SortedDictionary[] columns = new app.collections2.SortedDictionary[1];
        StyledCell result = null;
        columns[0] = null;
        // found1 is true when the column is absent, the reverse of tryGetValue's result.
        boolean found1 = !cells.tryGetValue(s1, columns);
        app.collections2.SortedDictionary s4 = columns[0];
        if (!found1) {
            app.collections2.SortedDictionary[] rows = {null};
            boolean found2 = !s4.tryGetValue(index, rows);
            app.collections2.SortedDictionary s5 = rows[0];
            if (!found2) {
                StyledCell[] found = {null};
                s5.tryGetValue(s2, found);
                result = found[0];
            }
        }
        return result;
    }

    /**
     * A cell with the same column and row text replaces the earlier one. The bounds follow
     * getCount (row) and getLevel (column) and only ever widen.
     */
    public final void addCell(StyledCell cell) {
        int index = indexOfDigit(cell.reference);
        String s1 = app.text.StringUtils.substring(cell.reference, 0, index);
        String s2 = app.text.StringUtils.substringFrom(cell.reference, index);
        long key = app.registry.ObjectConverter.toLong(Math.floor(app.text.ValueConverter.toDouble(s2) / 1000), 14);
        app.collections2.SortedDictionary[] columns = {null};
        boolean found1 = !cells.tryGetValue(s1, columns);
        app.collections2.SortedDictionary s5 = columns[0];
        if (found1) {
            app.collections2.SortedDictionary<Long, app.collections2.SortedDictionary<String, StyledCell>> s6 = new app.collections2.SortedDictionary<>();
            app.collections2.SortedDictionary<String, StyledCell> s7 = new app.collections2.SortedDictionary<>();
            s7.setItem(s2, cell);
            s6.setItem(key, s7);
            cells.setItem(s1, s6);
        } else {
            app.collections2.SortedDictionary[] rows = {null};
            boolean found2 = !s5.tryGetValue(key, rows);
            app.collections2.SortedDictionary s6 = rows[0];
            if (found2) {
                app.collections2.SortedDictionary ss = new app.collections2.SortedDictionary<>();
                ss.setItem(s2, cell);
                s5.setItem(key, ss);
            } else {
                s6.setItem(s2, cell);
            }
        }
        // Bounds are updated even when the cell replaced an existing one.
        if (cell.getCount() < minRow) {
            minRow = cell.getCount();
        }
        if (cell.getCount() > maxRow) {
            maxRow = cell.getCount();
        }
        if (cell.getLevel() < minColumn) {
            minColumn = cell.getLevel();
        }
        if (cell.getLevel() > maxColumn) {
            maxColumn = cell.getLevel();
        }
    }

    /**
     * Returns the stored cell for this name, or creates and registers one.
     */
    public final StyledCell getOrCreateCell(String cellName) {
        int separator = app.text.StringUtils.indexOfAny(cellName, new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'});
        String s_0 = app.text.StringUtils.substring(cellName, 0, separator);
        String s_1 = app.text.StringUtils.substringFrom(cellName, separator);
        long nn_0 = app.registry.ObjectConverter.toLong(Math.floor(app.text.ValueConverter.toDouble(s_1) / 1000), 14);
        app.collections2.SortedDictionary[] columns = {null};
        boolean bl1 = cells.tryGetValue(s_0, columns);
        app.collections2.SortedDictionary s1 = columns[0];
        if (bl1) {
            app.collections2.SortedDictionary[] rows = {null};
            boolean bl2 = s1.tryGetValue(nn_0, rows);
            app.collections2.SortedDictionary s2 = rows[0];
            if (bl2) {
                StyledCell[] found = {null};
                boolean bl3 = s2.tryGetValue(s_1, found);
                StyledCell st3 = found[0];
                if (bl3) {
                    return st3;
                }
            }
        }
        StyledCell cell_0 = new StyledCell(this, cellName);
        // The cell is registered before notified is set, so addCell sees it unnotified.
        this.addCell(cell_0);
        cell_0.notified = true;
        return cell_0;
    }

    /**
     * Converts zero-based indexes to a name. For example, col 27, row 0 gives "AB1"; col 701 gives
     * "ZZ"; col 702 gives "AAA".
     */
    public static String toCellName(int row, int col) {
        String result;
        int i_0 = col / 26;
        // Three letters are needed once col / 26 exceeds 26, that is from col 702.
        if (i_0 > 26) {
            result = app.text.StringUtils.concatAll(app.text.ShapeRenderUtil.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(((i_0 - 1) / 26 - 1) % 26)), "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((i_0 - 1) % 26), "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(col % 26));
        } else {
            result = i_0 > 0 ? app.text.StringUtils.concatAll(app.text.ShapeRenderUtil.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i_0 - 1)), "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(col - i_0 * 26)) : app.text.ShapeRenderUtil.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(col));
        }
        return app.text.StringUtils.concat(result, app.text.ShapeRenderUtil.toString(row + 1));
    }

    /**
     * Returns the position of the first ASCII digit, or -1 if there is none.
     */
    public final int indexOfDigit(String s) {
        for (int i_0 = 0; i_0 < s.length(); i_0++) {
            if (s.charAt(i_0) >= '0' && s.charAt(i_0) <= '9') {
                return i_0;
            }
        }
        return -1;
    }

    /**
     * Unlike getCell, this creates the cell when it is missing.
     */
    public final StyledCell getCellAt(int i, int i2) {
        return this.getOrCreateCell(toCellName(i, i2));
    }

    @Override
    public final app.collections2.ObjectIterator<KeyValuePair<String, SortedDictionary<Long, SortedDictionary<String, StyledCell>>>> objectIterator() {
        return this.cells.objectIterator();
    }

    @Override
    public app.collections.Enumerator enumerator() {
        return this.objectIterator();
    }

    @Override
    public Iterator iterator() {
        return this.objectIterator();
    }

}
