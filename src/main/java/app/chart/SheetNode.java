/*
 * Implements BitArray over a single cell: one CellValue2 and one CharStyle stand for the whole
 * array, so index arguments are mostly ignored. Reads hand back these held objects instead of
 * filling the caller's buffer, and writes copy fields into them unless the caller passes the same
 * object back. size is 1, capacity 0, and most search and counting methods return a fixed 0 or -1.
 */
package app.chart;

public class SheetNode extends BitArray
{

    /**
     * Cell value shared with callers of readInto and takeValue, so changes made through those
     * references change this node.
     */
    public CellValue2 cellState;
    public CharStyle valueState;

    @Override
    public CellValue2 readInto(int index, CellValue2 buffer, int mode) {
        // The buffer and mode are ignored; the held cell object itself is returned.
        return cellState;
    }

    @Override
    public void writeByte(int index, byte value) {
        // Index 0 selects flagsA and every other index flagsB, matching getByte.
        if (index == 0) {
            valueState.flagsA = value;
        } else {
            valueState.flagsB = value;
        }
    }

    @Override
    public void writeValue(int index, CellValue2 value) {
        // The identity check skips copying an object onto itself, as when a caller writes back
        // what readInto returned; the mode here is fixed at 4.
        if (value != (cellState)) {
            cellState.copyFields(value, 4);
        }
    }

    @Override
    public void writeRange(int index, CellValue2 value, int mode) {
        if (value != (cellState)) {
            cellState.copyFields(value, mode);
        }
    }

    @Override
    public void insertBit(CharStyle style, int mode) {
        if (style != (valueState)) {
            valueState.copyFields(style, mode);
        }
    }

    @Override
    public CellValue2 takeValue(int index, CellValue2 buffer) {
        return cellState;
    }

    public SheetNode()
    {
        super();
        valueState = new CharStyle();
        cellState = new CellValue2();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void removeAt2(int index) {
    }

    @Override
    public boolean isFull() {
        return true;
    }

    @Override
    public int capacity() {
        return 0;
    }

    @Override
    public int nextSetBit(int index) {
        // Returns the cell's format field whatever the index; prevSetBit and getNextIndex likewise
        // return type and kind.
        return (cellState.format);
    }

    @Override
    public int prevSetBit(int index) {
        return (cellState.type);
    }

    @Override
    public void clear() {
    }

    @Override
    public int lastIndex() {
        return valueState.index;
    }

    @Override
    public Object getAt(int index) {
        return (cellState.value);
    }

    @Override
    public int getSize() {
        return valueState.flagMask;
    }

    @Override
    public int resolveIndex(int index) {
        // Type 4 reads the index from an IntHolder value, type 5 from a ByteValue, and any other
        // type gives -1; a type 2 cell, for example, resolves to -1.
        CellValue2 state = cellState;
        if (state.type == 4) {
            return ((IntHolder)state.value)
                    .index;
        } else {
            return state.type == 5
                    ? ((ByteValue)state.value).index
                    : -1;
        }
    }

    @Override
    public void setRange(int index, int styleIndex) {
        cellState.format = styleIndex;
    }

    @Override
    public int bitCount() {
        return valueState.width;
    }

    @Override
    public void ensureCapacity(int styleIndex) {
        valueState.flagMask = styleIndex;
    }

    @Override
    public void swapBits(int index, int code) {
        // Same type dispatch as resolveIndex; cells of other types are left unchanged.
        CellValue2 state = cellState;
        if (state.type == 4) {
            ((IntHolder)state.value).index = code;
        } else if (state.type == 5) {
            ((ByteValue)state.value).index = code;
        }
    }

    @Override
    public byte getByte(int index) {
        return index == 0
                ? valueState.flagsA
                : valueState.flagsB;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public boolean isRangeSet(int start, int end) {
        return false;
    }

    @Override
    public void trimTo(int extent) {
        // The cast keeps only the low 16 bits, so 70000 becomes 4464.
        valueState.width = (short)extent;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public int getNextIndex(int index) {
        return cellState.kind;
    }

    @Override
    public int findIndex(int start, int end) {
        return 0;
    }

    @Override
    public int searchRange(int index, int start, int end) {
        return 0;
    }

    @Override
    public int findBoundary(int index, boolean forward) {
        return -1;
    }

    @Override
    public Cursor2 makeRange(int start, int end, boolean inclusive) {
        // Inclusive ranges get -1 as the second counter argument and others -2, the same as
        // createEmptyRange.
        return new TwoPhaseCounter(0, inclusive ? -1 : -2);
    }

    @Override
    public int indexOf(int index) {
        return 0;
    }

    @Override
    public int countInRange(int start, int end) {
        return 0;
    }

    @Override
    public Cursor2 createEmptyRange() {
        return new TwoPhaseCounter(0, -2);
    }

    @Override
    public int getValueAt(int index) {
        return 0;
    }

    @Override
    public void setValueAt(int index, int value) {
    }

    @Override
    public int getPrevious(int index) {
        return 0;
    }

    @Override
    public int sumValues(int start, int end) {
        return 0;
    }

    @Override
    public void removeAt(int index) {
    }

    @Override
    public void insertAt(int index, int count) {
        // Only an insertion at or before index 0 shifts kind: kind 3 with insertAt(0, 2) becomes
        // 5, while insertAt(1, 2) leaves it at 3.
        if (index <= 0) {
            cellState.kind += count;
        }
    }

    @Override
    public boolean containsRange(int start, int end) {
        return false;
    }

    @Override
    public int indexOf(int index, CellValue2 value) {
        cellState.copyFrom(value);
        return 0;
    }

    @Override
    public CharStyle withBit(CharStyle buffer, int mode) {
        return valueState;
    }

    @Override
    public int appendRange(int index, BitArray other, int start, int end, boolean flag) {
        // A negative start is replaced by the other array's findBoundary(-1, false); if that is
        // also negative, nothing is copied.
        if (start < 0) {
            start = other.findBoundary(-1, false);
        }
        if (start > -1) {
            CellValue2 value = other.readInto(start, cellState, 7);
            if (value != (cellState)) {
                cellState.copyFrom(value);
            }
        }
        return 0;
    }

    @Override
    public int writeBlocks(int index, CellValue2[] values, int offset, int count) {
        // Only values[offset] is taken; count is ignored and 0 is returned.
        cellState.copyFrom(values[offset]);
        return 0;
    }
}
