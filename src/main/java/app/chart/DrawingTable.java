package app.chart;

/**
 * A store of rows (or cells) kept sorted by key, where each entry has a width and flags and can be
 * read through a BitArray cursor. RowTable keeps whole rows, ByteGridBase keeps byte blocks.
 */
public abstract class DrawingTable extends RangeTree {

    /**
     * Whether the entries are kept packed in pages (as ChunkedSortedList does); RowTable keeps Row
     * objects and answers false.
     */
    public boolean isDirect() {
        return true;
    }

    /**
     * Empties the table (removeAt under the name the sheet cells use); -1 leaves the storage as it
     * is.
     */
    public void truncate(int capacity) {
        removeAt(capacity);
    }

    /**
     * Empties the table for the capacity it was created with (WorksheetCells.createTable): a
     * packed table takes pageCount, a row table rowCapacity.
     */
    public void reset(int rowCapacity, int pageCount) {
        removeAt(isDirect() ? pageCount : rowCapacity);
    }

    /** Whether cell values are decoded from packed entries (isDirect), so a cursor reads them into a value. */
    public boolean isCached() {
        return isDirect();
    }

    /**
     * Does nothing by default; a table that caches its cursor can hand out fresh ones instead.
     */
    public void setReuseCursor(boolean reuse) {
    }

    public abstract byte flagsAt(int index, int mask);

    public byte getFlagsAt(int index, int mask) {
        return flagsAt(index, mask);
    }

    public abstract int widthAt(int index);

    public abstract void trimAll(int begin, int end, int kind, int index);

    public abstract void setWidth(int index, int width);

    public abstract int insertRow(int index, CharStyle style, int count);

    public abstract CharStyle styleAt(int index, CharStyle style, int writeIndex);

    public abstract BitArray cursorAt(int index);

    public abstract void setListener(CellStyleList listener);

    public abstract void setFlags(int index, int offset, byte value);

    /**
     * Inserts a new entry with the source's style and copies the source's cells into it.
     */
    public int insertFrom(int index, BitArray source, boolean copy) {
        int at = insertRow(index, source.withBit(new CharStyle(), 15), source.size());
        cursorAt(at).appendAll(source, copy);
        return at;
    }

    public abstract BitArray cursorFor(Object data);

    /** The data source that reads the store's rows; a plain table reads them through a SheetReader. */
    public DataSource newNode(WorksheetCells sheet, LayoutStore store, int type) {
        return new SheetReader(sheet, store);
    }

    // The operations above under the names some callers use.
    public BitArray getRow(int index) { return cursorAt(index); }

    public BitArray recordAt(int index) { return cursorAt(index); }

    public BitArray getBitArray(int index) { return cursorAt(index); }

    public BitArray getEntry(int index) { return cursorAt(index); }

    public BitArray wrapBits(int[] state) { return cursorFor(state); }

    public CharStyle readStyle(int index, CharStyle style, int writeIndex) { return styleAt(index, style, writeIndex); }

    public int addEntry(int index, BitArray source, boolean copy) { return insertFrom(index, source, copy); }

    public void applyRange(int begin, int end, int kind, int index) { trimAll(begin, end, kind, index); }

    public boolean compact(int begin, int end) { return containsRange(begin, end); }

    public void ensureCapacity(int index, int width) { setWidth(index, width); }

    public int heightAt(int index) { return widthAt(index); }

    public int startOf(int index) { return getNextIndex(index); }

    public int rowOf(int index) { return getNextIndex(index); }

    public int indexAt(int key) { return indexOf(key); }

    public int findRow(int key, int idx) { return findIndex(key, idx); }

    public int findInsertPos(int key, int idx) { return findIndex(key, idx); }

    public Cursor2 bitAt(int start, int stop, boolean create) { return makeRange(start, stop, create); }

    public Cursor2 openRange(int begin, int end, boolean create) { return getRange(begin, end, create); }

    public BitArray childAt(int index) { return cursorAt(index); }
}
