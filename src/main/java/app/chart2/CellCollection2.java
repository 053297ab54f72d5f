/*
 * Stores worksheet cells in a three-level sorted map: column letters, then a block of 1000 row
 * numbers, then the row text, with each reference split at its first digit. addCell files a cell
 * and widens the min/max bounds. getCell only looks a cell up by zero-based row and column, while
 * getOrCreateCell and getCellAt return the stored cell or create, add and flag a new one.
 * toCellName turns zero-based indices into the A1-style names these lookups use. Iterating yields
 * the column entries of the map in its sorted order.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.KeyValuePair;
import app.collections2.SortedDictionary;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.Iterator;

public final class CellCollection2 implements IEnumerable<KeyValuePair<String, SortedDictionary<Long, SortedDictionary<String, StyledCell>>>> {
    public app.collections2.SortedDictionary<Long, Boolean> rowFlags;
    public app.collections2.SortedDictionary<Long, Boolean> colFlags;
    /**
     * Column name maps to floor(row / 1000), which maps to the row text as written, which maps to
     * the cell. Because the row text is the key, "7" and "07" land in the same block but under
     * different keys.
     */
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
        // The bounds start inverted, so the first addCell sets both ends of each range. Until a
        // cell is added, minRow is greater than maxRow.
        this.minRow = Integer.MAX_VALUE;
        this.minColumn = Integer.MAX_VALUE;
        this.maxRow = Integer.MIN_VALUE;
        this.maxColumn = Integer.MIN_VALUE;
    }

    /**
     * Looks a cell up without creating it, returning null when the column, row block or row text
     * is absent. Negative indices throw. Example: row 0, col 27 gives "AB1", split at index 2 into
     * column "AB" and row text "1", in block floor(1 / 1000) = 0.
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
        String columnName = app.text.StringUtils.substring(cell, 0, i);
        String rowText = app.text.StringUtils.substringFrom(cell, i);
        // Rows 1 to 999 fall in block 0, rows 1000 to 1999 in block 1, and so on, so each inner
        // map covers at most 1000 row numbers.
        long block = app.registry.ObjectConverter.toLong(Math.floor(app.text.ValueConverter.toDouble(rowText) / 1000), 14);
        // One-element arrays act as out-parameters that tryGetValue fills.
        app.collections2.SortedDictionary[] columns = new app.collections2.SortedDictionary[1];
        StyledCell result = null;
        columns[0] = null;
        // columnMissing is true when the column is absent, the reverse of tryGetValue's result.
        boolean columnMissing = !cells.tryGetValue(columnName, columns);
        app.collections2.SortedDictionary rowBlocks = columns[0];
        if (!columnMissing) {
            app.collections2.SortedDictionary[] rows = {null};
            boolean blockMissing = !rowBlocks.tryGetValue(block, rows);
            app.collections2.SortedDictionary rowCells = rows[0];
            if (!blockMissing) {
                StyledCell[] found = {null};
                rowCells.tryGetValue(rowText, found);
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
        // The reference must contain a digit. It is split into column, row text and block by the
        // same rules getCell uses.
        int index = indexOfDigit(cell.reference);
        String columnName = app.text.StringUtils.substring(cell.reference, 0, index);
        String rowText = app.text.StringUtils.substringFrom(cell.reference, index);
        long block = app.registry.ObjectConverter.toLong(Math.floor(app.text.ValueConverter.toDouble(rowText) / 1000), 14);
        app.collections2.SortedDictionary[] columns = {null};
        boolean columnMissing = !cells.tryGetValue(columnName, columns);
        app.collections2.SortedDictionary rowBlocks = columns[0];
        // A new column gets a fresh block map and row map holding only this cell.
        if (columnMissing) {
            app.collections2.SortedDictionary<Long, app.collections2.SortedDictionary<String, StyledCell>> newBlocks = new app.collections2.SortedDictionary<>();
            app.collections2.SortedDictionary<String, StyledCell> newRowCells = new app.collections2.SortedDictionary<>();
            newRowCells.setItem(rowText, cell);
            newBlocks.setItem(block, newRowCells);
            cells.setItem(columnName, newBlocks);
        } else {
            app.collections2.SortedDictionary[] rows = {null};
            boolean blockMissing = !rowBlocks.tryGetValue(block, rows);
            app.collections2.SortedDictionary rowCells = rows[0];
            if (blockMissing) {
                app.collections2.SortedDictionary newRowCells = new app.collections2.SortedDictionary<>();
                newRowCells.setItem(rowText, cell);
                rowBlocks.setItem(block, newRowCells);
            } else {
                // Both column and block already exist, so the cell goes straight into the row map.
                rowCells.setItem(rowText, cell);
            }
        }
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
     * Returns the stored cell when column, block and row text all match. Otherwise it creates a
     * cell bound to this collection and adds it through addCell, so the bounds widen. Example:
     * "B12" gives column "B", row text "12" and block 0.
     */
    public final StyledCell getOrCreateCell(String cellName) {
        int separator = app.text.StringUtils.indexOfAny(cellName, new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'});
        String columnName = app.text.StringUtils.substring(cellName, 0, separator);
        String rowText = app.text.StringUtils.substringFrom(cellName, separator);
        long block = app.registry.ObjectConverter.toLong(Math.floor(app.text.ValueConverter.toDouble(rowText) / 1000), 14);
        app.collections2.SortedDictionary[] columns = {null};
        boolean hasColumn = cells.tryGetValue(columnName, columns);
        app.collections2.SortedDictionary rowBlocks = columns[0];
        if (hasColumn) {
            app.collections2.SortedDictionary[] rows = {null};
            boolean hasBlock = rowBlocks.tryGetValue(block, rows);
            app.collections2.SortedDictionary rowCells = rows[0];
            if (hasBlock) {
                StyledCell[] found = {null};
                boolean hasCell = rowCells.tryGetValue(rowText, found);
                StyledCell existing = found[0];
                if (hasCell) {
                    return existing;
                }
            }
        }
        StyledCell created = new StyledCell(this, cellName);
        this.addCell(created);
        // The flag is set only on newly created cells and only after they are added; existing
        // cells come back unchanged.
        created.notified = true;
        return created;
    }

    /**
     * Builds an A1-style name from a zero-based row and column, using one, two or three letters.
     */
    public static String toCellName(int row, int col) {
        String result;
        // i_0 counts the full groups of 26 before col. Example: col 27 gives i_0 = 1, so "A" is
        // followed by letter 27 - 26 = 1 ("B"), giving "AB".
        int i_0 = col / 26;
        // Three letters are used from col 702 on. Example: col 702 gives i_0 = 27, then letter
        // indices (26 / 26 - 1) % 26 = 0, 26 % 26 = 0 and 702 % 26 = 0, giving "AAA".
        if (i_0 > 26) {
            result = app.text.StringUtils.concatAll(app.text.ShapeRenderUtil.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(((i_0 - 1) / 26 - 1) % 26)), "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((i_0 - 1) % 26), "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(col % 26));
        } else {
            result = i_0 > 0 ? app.text.StringUtils.concatAll(app.text.ShapeRenderUtil.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i_0 - 1)), "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(col - i_0 * 26)) : app.text.ShapeRenderUtil.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(col));
        }
        // The row suffix is one-based, so row 4 gives "5".
        return app.text.StringUtils.concat(result, app.text.ShapeRenderUtil.toString(row + 1));
    }

    /**
     * Returns the position of the first ASCII digit, or -1 when there is none; "AB12" gives 2.
     */
    public final int indexOfDigit(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike getCell, this creates and adds the cell when it is absent.
     */
    public final StyledCell getCellAt(int row, int col) {
        return this.getOrCreateCell(toCellName(row, col));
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
