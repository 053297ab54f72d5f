/*
 * Keeps at most one Cell7 and hands the same object back while its value kind stays unchanged.
 * markRow only records the index that getLastIndex returns. flushCells drops the cached cell, so
 * the next lookup builds a new one.
 */
package app.chart;

public class IndexedEntryCache extends CellAccessor {

    public Cell7 cache;
    public int index = -1;

    @Override
    public void markRow(int i) {
        this.index = i;
    }

    @Override
    public void flushCells() {
        this.cache = null;
    }

    @Override
    public Cell7 cellAt(int index) {
        CellValue2 value = new CellValue2();
        // A fresh value is read on every call. When the kind differs, the new Cell7 is built from
        // sheetData and index without this value.
        value = sheetData.row.readInto(index, value, 7);
        Cell7 tempCell = cache;
        // reuse the cached cell while it still has the same kind
        if (tempCell != null && tempCell.value.kind == value.kind) {
            tempCell.value = value;
            tempCell.index = index;
        } else {
            cache = new Cell7(sheetData, index);
        }
        return cache;
    }

    @Override
    public Cell7 openCell(int index, boolean add, boolean reserve) {
        Cell7 tempCell = cache;
        if (tempCell != null && tempCell.value.kind == index) {
            relocateCell(tempCell, index, add, reserve);
            return cache;
        }
        cache = locateCell(index, -1, add, reserve);
        return cache;
    }

    @Override
    public Cell7 peekCell(int index) {
        Cell7 tempCell = cache;
        // Returns null when nothing is cached or the cached value's kind differs from the
        // argument.
        if (tempCell != null && tempCell.value.kind == index) {
            return tempCell;
        }
        return null;
    }

    @Override
    public int getLastIndex() {
        return index;
    }

    public IndexedEntryCache(RowView row0) {
        super(row0);
    }

}
