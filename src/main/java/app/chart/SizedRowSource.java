package app.chart;

import java.util.Arrays;

/**
 * The cells of a row view, keeping up to a fixed number of the cells it handed out (IndexedEntryCache
 * keeps one): a cell asked for again by its column is the same object, moved to where its value
 * now stands. When every slot is taken the oldest kept cell makes room; flushCells drops them all.
 */
public class SizedRowSource extends CellAccessor {
    public Cell7[] cache;
    /** The slot the next kept cell takes. */
    public int next;
    /** Stays -1 until markRow is called. */
    public int index = -1;

    public SizedRowSource(int capacity, RowView row) {
        super(row);
        this.cache = new Cell7[capacity];
    }

    @Override
    public void markRow(int i) {
        this.index = i;
    }

    @Override
    public int getLastIndex() {
        return this.index;
    }

    @Override
    public void flushCells() {
        Arrays.fill(this.cache, null);
        this.next = 0;
    }

    /** The kept cell of the column, or null. */
    @Override
    public Cell7 peekCell(int column) {
        for (Cell7 cell : this.cache) {
            if (cell != null && cell.value.kind == column) {
                return cell;
            }
        }
        return null;
    }

    @Override
    public Cell7 cellAt(int index) {
        CellValue2 value = this.sheetData.row.readInto(index, new CellValue2(), 7);
        Cell7 cell = peekCell(value.kind);
        if (cell != null) {
            cell.value = value;
            cell.index = index;
            return cell;
        }
        return keep(new Cell7(this.sheetData, index));
    }

    @Override
    public Cell7 openCell(int column, boolean lookupOnly, boolean resetCount) {
        Cell7 cell = peekCell(column);
        if (cell != null) {
            relocateCell(cell, column, lookupOnly, resetCount);
            return cell;
        }
        return keep(locateCell(column, -1, lookupOnly, resetCount));
    }

    /** Keeps the cell (a lookup-only miss gives null, which is not kept). */
    public Cell7 keep(Cell7 cell) {
        if (cell != null) {
            this.cache[this.next] = cell;
            this.next = (this.next + 1) % this.cache.length;
        }
        return cell;
    }
}
