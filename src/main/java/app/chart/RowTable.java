/*
 * A table of rows kept as a sorted list keyed by each row's style.index. Each row is itself a
 * sorted list of CellValue2 cells keyed by cell kind. Table-level operations delegate to Rows and
 * BinarySearchUtil. The inner Cursor adapts a single Row to the BitArray interface, so cell-level
 * operations run on that row's cells. listener and styles supply the values stored into cells of
 * type 4 and 5.
 */
package app.chart;

/**
 * Flag reads and writes throughout use offset 0 for flagsA and any other value for flagsB.
 */
public class RowTable extends DrawingTable {
    public Rows rows;
    public int defaultLevel;
    public IndexedItemPool styles;
    public CellStyleList listener;

    /**
     * The sorted-list base class reaches rows only through getStorage, setStorage and
     * allocStorage, so rowArray always reflects any reallocation the base class performs.
     */
    public class Rows extends AbstractSortedList {

        @Override
        public Object[] getStorage() {
            return rowArray;
        }

        @Override
        public void setStorage(Object[] storage) {
            rowArray = (Row[])storage;
        }

        /**
         * The sort key of a row is its style.index; binary searches over Rows compare this value.
         */
        @Override
        public int getValue(int index) {
            return rowArray[index].style.index;
        }

        @Override
        public Object[] allocStorage(int capacity) {
            return new Row[capacity];
        }

        public Row[] rowArray;

        public Rows(int capacity) {

            rowArray = new Row[capacity];
        }
    }

    public RowTable(int capacity, int defLevel, CellStyleList listener, IndexedItemPool styles) {
        this.listener = listener;
        this.styles = styles;
        rows = new Rows(capacity);
        defaultLevel = defLevel;
    }

    @Override
    public int size() {
        // Returns the number of rows in use, not the capacity of rowArray.
        return rows.count;
    }

    @Override
    public Cursor2 createEmptyRange() {
        // Uses the same -1, -1 range bounds that insertFrom passes to makeRange when it walks
        // every cell of a source.
        return rows.rangeIterator(this, -1, -1, false);
    }

    @Override
    public int getNextIndex(int index) {
        return rows.rowArray[index].style.index;
    }

    @Override
    public int findIndex(int start, int count) {
        return BinarySearchUtil.search(rows, start, count);
    }

    @Override
    public boolean isDirect() {
        return false;
    }

    @Override
    public byte flagsAt(int index, int mask) {
        if(mask == 0) return rows.rowArray[index].style.flagsA;
        return rows.rowArray[index].style.flagsB;
    }

    @Override
    public int searchRange(int i, int j, int k) { return rows.binarySearch(i, j, k); }

    @Override
    public Cursor2 makeRange(int startIndex, int endIndex, boolean allowOutside) {
        return rows.rangeIterator(this, startIndex, endIndex, allowOutside);
    }

    @Override
    public int widthAt(int index) {
        return rows.rowArray[index].style.width;
    }

    @Override
    public int findBoundary(int index, boolean after) {
        return rows.adjacentIndex(index, after);
    }

    @Override
    public boolean containsRange(int begin, int end) {
        // Returns whatever trimCapacity reports; the row list's capacity is trimmed as a side
        // effect of this check.
        return rows.trimCapacity(begin, end);
    }

    @Override
    public int countInRange(int start, int count) {
        return BinarySearchUtil.search(rows, start, count);
    }

    @Override
    public void trimAll(int begin, int end, int kind, int index) {
        rows.trimCapacity(begin, end);
        for(int i = 0; i < rows.count; i++) rows.rowArray[i].trimCapacity(kind, index);
    }

    @Override
    public void setWidth(int index, int width) {
    }

    @Override
    public void setValueAt(int begin, int count) {
        rows.removeRange(begin, count);
    }

    @Override
    public int indexOf(int start) {
        return BinarySearchUtil.search(rows, start, -1);
    }

    @Override
    public void removeAt(int capacity) {
        rows.resetCapacity(capacity);
    }

    @Override
    public int getValueAt(int index) {
        return index;
    }

    @Override
    public int getPrevious(int index) {
        return index;
    }

    @Override
    public int sumValues(int start, int count) {
        return rows.removeBetween(start, count);
    }

    @Override
    public void insertAt(int start, int offset) {
        for(int i = start; i < rows.count; i++) {
            rows.rowArray[i].style.index += offset;
        }
    }

    /**
     * Points at one Row, with index as its position in the table. Most methods act on that row's
     * cells or style, and the row is shared with the table, not copied.
     */
    public class Cursor extends BitArray {
        public int index;
        public RowTable table;
        public Row row;

        @Override
        public void removeAt2(int index) {
            this.index = index;
            row = table.rows.rowArray[index];
        }

        @Override
        public int capacity()
        {

            index = table.countInRange(row.style.index, index);
            if(index > -1) {
                row = table.rows.rowArray[index];
            }
            return index;
        }

        @Override
        public int lastIndex() {
            return row.style.index;
        }

        @Override
        public void setRange(int bitIndex, int count) {

            row.cells[bitIndex].format = count;
        }

        @Override
        public Object getData() {
            return row;
        }

        @Override
        public Object getAt(int index) {
            return row.cells[index].value;
        }

        @Override
        public CharStyle withBit(CharStyle p_style, int bitIndex) {
            CharStyle self = row.style;
            if(p_style != self) {
                p_style.copyFields(self, bitIndex);
                p_style = row.style;
            }
            return p_style;
        }

        @Override
        public void trimTo(int count) {
            // The cast to short wraps any width above 32767.
            row.style.width = (short)count;
        }


        @Override
        public void swapBits(int firstIndex, int secondIndex) {
            int type = row.cells[firstIndex].type;
            CellValue2 val;
            switch(type) {
                case 4:
                    val = row.cells[firstIndex];
                    val.value = table.listener.get(secondIndex);
                    break;
                case 5:
                    val = row.cells[firstIndex];
                    val.value = table.styles.items[secondIndex];
                    break;
            }
        }

        @Override
        public int resolveIndex(int index) {
            // Returns the index held inside a type 5 or type 4 cell value, and -1 for any other
            // type.
            int t_type = row.cells[index].type;
            switch(t_type) {
                case 5:
                    return ((ByteValue)row.cells[index].value).index;
                case 4:
                    return ((IntHolder)row.cells[index].value).index;
                default:
                    return -1;
            }
        }

        @Override
        public int bitCount() {
            return row.style.width;
        }

        @Override
        public void ensureCapacity(int index) {
            row.style.flagMask = index;
        }

        @Override
        public byte getByte(int index) {
            if(index == 0) return row.style.flagsA;
            return row.style.flagsB;
        }

        @Override
        public int getSize() {
            return row.style.flagMask;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public int writeBlocks(int offset, CellValue2[] source, int sourceOffset, int count) {
            return row.insertAll(offset, source, sourceOffset, count);
        }

        @Override
        public Cursor2 createEmptyRange() {
            return row.rangeIterator(this, -1, -1, false);
        }

        @Override
        public boolean isFull() {
            return true;
        }

        @Override
        public void clear() {}

        @Override
        public boolean isRangeSet(int begin, int end)
        {

            return row.trimCapacity(begin, end);
        }

        @Override
        public int size()
        {

            return row.count;
        }

        @Override
        public int getNextIndex(int index)
        {

            return row.cells[index].kind;
        }

        @Override
        public int findIndex(int start, int count)
        {

            return BinarySearchUtil.search(row, start, count);
        }

        @Override
        public int searchRange(int i, int j, int k)    { return row.binarySearch(i, j, k); }

        @Override
        public int findBoundary(int index, boolean after)
        {

            return row.adjacentIndex(index, after);
        }


        @Override
        public Cursor2 makeRange(int startIndex, int endIndex, boolean allowOutside) {

            return row.rangeIterator(this, startIndex, endIndex, allowOutside);
        }


        @Override
        public int indexOf(int start)
        {

            return BinarySearchUtil.search(row, start, -1);
        }

        @Override
        public int countInRange(int start, int count)
        {

            return BinarySearchUtil.search(row, start, count);
        }


        @Override
        public int getValueAt(int index)
        {

            return index;
        }

        @Override
        public void setValueAt(int begin, int count)
        {

            row.removeRange(begin, count);
        }


        @Override
        public int getPrevious(int index)
        {

            return index;
        }

        @Override
        public int sumValues(int start, int count)
        {

            return row.removeBetween(start, count);
        }

        @Override
        public void removeAt(int capacity)
        {

            row.resetCapacity(capacity);
        }

        @Override
        public void insertAt(int start, int offset)
        {

            // Adds offset to the kind of every cell from start onward; the sum is cast to short,
            // so it wraps past 32767.
            for(int i = start; i < row.count; i++)
                row.cells[i].kind += (short) offset;

        }

        @Override
        public boolean containsRange(int begin, int end)
        {

            return row.trimCapacity(begin, end);
        }


        @Override
        public int indexOf(int index, CellValue2 value)
        {

            return row.insert(index, new CellValue2(value));
        }

        @Override
        public int prevSetBit(int fromIndex) {
            return row.cells[fromIndex].type;
        }

        @Override
        public int nextSetBit(int fromIndex) {
            return row.cells[fromIndex].format;
        }

        @Override
        public void writeRange(int writeOffset, CellValue2 value, int count) {
            CellValue2 orig = row.cells[writeOffset];
            if(value != orig) {
                // Copies the fields of value into the stored cell, leaving it in place. Nothing
                // happens when value is already that cell.
                orig.copyFields(value, count);
            }
        }

        @Override
        public void writeValue(int writeOffset, CellValue2 value) {
            CellValue2 orig = row.cells[writeOffset];
            if(value != orig) {
                orig.copyFields(value, 4);
            }
        }

        @Override
        public CellValue2 takeValue(int position, CellValue2 value) {
            return row.cells[position];
        }

        @Override
        public CellValue2 readInto(int index, CellValue2 target, int id)
        {
            return row.cells[index];
        }

        @Override
        public void writeByte(int index, byte value) {
            if(index == 0) {
                row.style.flagsA = value;
            } else {
                row.style.flagsB = value;
            }
        }

        @Override
        public void insertBit(CharStyle source, int size) {
            CharStyle self = row.style;
            if(source != self) {
                self.copyFields(source, size);
            }
        }


        @Override
        public int appendAll(BitArray src, boolean copy) {
            if(!(src instanceof Cursor)) {
                row.count = 0;
                return super.appendRange(0, src, -1, src.size(), copy);
            }
            Row source = ((Cursor)src).row;
            Row target = row;
            if(source != target) {
                // In copy mode, cells are re-inserted only when the two rows use different arrays;
                // with a shared array, only the count is updated. Without copy, the target adopts
                // the source's array, so a later write through one row's cells array also appears
                // in the other.
                if (copy) {
                    if (target.cells != source.cells) {
                        target.count = 0;
                        target.insertAll(0, source.cells, 0, source.count);
                        return 0;
                    }
                } else {
                    target.cells = source.cells;
                }
                target.count = source.count;
            }
            return 0;
        }

        @Override
        public int appendRange(int writeOffset, BitArray src, int readOffset, int count, boolean copy) {
            // A count below 1 leaves the row untouched and returns writeOffset unchanged.
            if(count < 1) return writeOffset;
            if(!(src instanceof Cursor)) {
                return super.appendRange(writeOffset, src, readOffset, count, copy);
            }
            Cursor s_cu = ((Cursor)src);
            // When copy is false, the whole source row is requested, and the target is empty, the
            // target shares the source's array instead of copying into it.
            if(!copy && count == s_cu.row.count && row.count == 0) {
                row.cells = s_cu.row.cells;
                row.count = count;
                return 0;
            }

            // A negative readOffset is read as 0, so cells are taken from the start of the source
            // row.
            return row.insertAll(writeOffset, s_cu.row.cells, readOffset >= 0 ? readOffset : 0, count);
        }

        public Cursor(RowTable src_table, int index, Row row_in) {
            table = src_table;
            this.index = index;
            row = row_in;
        }
    }

    @Override
    public int insertRow(int index, CharStyle style, int count) {
        // The new row gets its own copy of style. A negative count gives the row an initial
        // capacity of defaultLevel; for example, -1 uses defaultLevel.
        return rows.insert(index, new Row(new CharStyle(style), count < 0 ? defaultLevel : count));
    }

    @Override
    public CharStyle styleAt(int index, CharStyle p_style, int write_Index) {

        // Ignores p_style and write_Index and returns the row's live style object.
        return rows.rowArray[index].style;
    }

    @Override
    public BitArray cursorAt(int index) {

        return new Cursor(this, index, rows.rowArray[index]);
    }

    @Override
    public void setListener(CellStyleList listener) {
        this.listener = listener;
    }

    @Override
    public void setFlags(int index, int offset, byte value) {
        if(offset == 0) {
            rows.rowArray[index].style.flagsA = value;
        } else {
            rows.rowArray[index].style.flagsB = value;
        }
    }

    @Override
    public int insertFrom(int index, BitArray source, boolean copy) {
        // Builds a new Row when copying or when the source is not a Cursor. Otherwise the Cursor's
        // existing Row object is inserted, so the table and that cursor share it.
        if((copy) || !(source instanceof Cursor)) {
            Rows self = rows;
            CharStyle style = new CharStyle();
            // A Cursor source hands back its own row style here. In copy mode that style is copied
            // into a fresh CharStyle; otherwise the source's style object is used directly.
            CharStyle t_style = source.withBit(style, 15);
            if(copy) {
                if (t_style != style) {
                    style.copyFrom(t_style);
                } else {
                    style = t_style;
                }
            } else {
                style = t_style;
            }
            int count = source.size();
            Row row = new Row(style, count);
            if(count > 0) {
                Cursor2 iterator = source.makeRange(-1, -1, false);
                CellValue2 tempCellAttributes = new CellValue2();
                for(int i = 0; i < count; i++) {
                    CellValue2 ret = source.readInto(iterator.next(), tempCellAttributes, 7);
                    // If readInto filled the temporary cell, that cell is kept and a fresh one is
                    // allocated for the next read. If readInto returned a cell of its own, copy
                    // mode copies it into the temporary, while non-copy mode stores the returned
                    // object itself. A Cursor source always returns its own cell, so copy mode
                    // copies every cell.
                    if(ret == tempCellAttributes) {
                        row.cells[i] = ret;
                        tempCellAttributes = new CellValue2();
                    } else {
                        if(copy) {
                            tempCellAttributes.copyFrom(ret);
                            row.cells[i] = tempCellAttributes;
                            tempCellAttributes = new CellValue2();
                        } else {
                            row.cells[i] = ret;
                        }
                    }
                }
                // The Row constructor only sizes the cells array, so the row's count is set here
                // once every slot has been filled.
                row.count = count;
            }
            return self.insert(index, row);
        }
        return rows.insert(index, ((Cursor)source).row);
    }

    @Override
    public BitArray cursorFor(Object data) {

        return new Cursor(this, -1, (Row)data);
    }

    /**
     * Cells are kept sorted by kind. The inner Cursor reads and updates a cell's type, format and
     * value through the cells array.
     */
    public class Row extends AbstractSortedList {
        public CharStyle style;
        public CellValue2[] cells;

        @Override
        public void setStorage(Object[] storage) {
            cells = (CellValue2[])storage;
        }

        @Override
        public int getValue(int index) {
            return cells[index].kind;
        }

        @Override
        public Object[] getStorage() {
            return cells;
        }

        @Override
        public Object[] allocStorage(int capacity) {
            return new CellValue2[capacity];
        }

        public Row(CharStyle style, int count) {

            this.style = style;
            cells = new CellValue2[count];
        }
    }
}
