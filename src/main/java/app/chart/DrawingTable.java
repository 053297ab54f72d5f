package app.chart;

/**
 * A store of rows (or cells) kept sorted by key, where each entry has a width and flags and can be
 * read through a BitArray cursor. RowTable keeps whole rows, ByteGridBase keeps byte blocks.
 */
public abstract class DrawingTable {

    public abstract int size();

    public abstract OutlineState iterateAll();

    public abstract int keyAt(int index);

    public abstract int find(int start, int count);

    public abstract boolean isDirect();

    public abstract byte flagsAt(int index, int mask);

    public byte getFlagsAt(int index, int mask) {
        return flagsAt(index, mask);
    }

    public abstract int binarySearch(int i, int j, int k);

    public abstract OutlineState iterate(int startIndex, int endIndex, boolean allowOutside);

    public abstract int widthAt(int index);

    public abstract int adjacentIndex(int index, boolean after);

    public abstract boolean trimCapacity(int begin, int end);

    public abstract int findNext(int start, int count);

    public abstract void trimAll(int begin, int end, int kind, int index);

    public abstract void setWidth(int index, int width);

    public abstract void removeRange(int begin, int count);

    public abstract int findFirst(int start);

    public abstract void resetCapacity(int capacity);

    public abstract int toInternal(int index);

    public abstract int toExternal(int index);

    public abstract int removeBetween(int start, int count);

    public abstract void shiftKeys(int start, int offset);

    public abstract int insertRow(int index, CharStyle style, int count);

    public abstract CharStyle styleAt(int index, CharStyle style, int writeIndex);

    public abstract BitArray cursorAt(int index);

    public abstract void setListener(CellStyleList listener);

    public abstract void setFlags(int index, int offset, byte value);

    public abstract int insertFrom(int index, BitArray source, boolean copy);

    public abstract BitArray cursorFor(Object data);
}
