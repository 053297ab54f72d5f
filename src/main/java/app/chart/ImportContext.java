/*
 * Keeps a partly loaded, sorted copy of a DrawingTable's rows as raw int arrays and loads missing
 * rows into their sorted place on demand. recordAt answers lookups by key through a three-slot
 * recency cache over locateEntry, which binary-searches the loaded rows and inserts rows fetched
 * from the reader. cellAt and replaceAt work on the row found that way. rangeAt returns cursors
 * that walk a key range while merging in reader rows not yet loaded, and rowMarks runs parallel to
 * rows, keeping each row's saved cell iterator position.
 */
package app.chart;

import app.chart.diagnostics.log.ErrorLog;

/**
 * Keeps the rows of a drawing table in key order and caches the three most recently used rows.
 */
public class ImportContext implements DataSource, ValueLookup2 {

    public WorksheetCells context;
    public LayoutStore source;
    public DrawingTable reader;
    /**
     * Only the first rowCount slots are in use; the array length caps how many rows can ever be
     * loaded.
     */
    public int[][] rows;
    public int rowCount;
    public int searchPos;
    public int startKey;
    public int endKey;
    public int[] rowMarks;
    /**
     * Encodes which cache slots are filled and their recency order: 0 empty, 1 first only, 2 and 3
     * two slots, 4 to 9 the six orders of all three (see recordAt).
     */
    public int state;
    public RowView firstEntry;
    public RowView secondEntry;
    public RowView thirdEntry;
    /**
     * Search hint shared by locateEntry and cellAt, left at the position of the last key looked
     * up.
     */
    public int lastIndex = 0;

    public ImportContext(WorksheetCells context, LayoutStore layout, int options) {

        this.context = context;
        this.source = layout;
        reader = layout.table;
        rows = new int[reader.count()][];
        rowCount = 0;

        int start = -1, stop = -1;

        // With zero or one table entries nothing is preloaded, so rowCount stays 0 and startKey
        // and endKey stay -1.
        if(rows.length > 1) {
            // Bit 1 of options preloads every row; the array is then trimmed to rowCount, so
            // rows.length equals rowCount and neither locateEntry nor the cursors load more.
            if((((byte)options) & 1) != 0) {

                // Bit 2 set skips rows whose bit array has no set bits.
                boolean includeNames = ((((byte)options) & 2) == 0);
                Cursor2 cursor = reader.openCursor(-1, -1, false);
                BitArray current = null;

                int index;
                for(; (index = cursor.next()) >= 0;) {
                    current = reader.getBitArray(index);
                    if(includeNames || (current.bitCount() > 0)) rows[rowCount++] = (int[])current.getData();
                }
                if(rowCount < rows.length) {
                    int[][] shrunk = new int[rowCount][];
                    System.arraycopy(rows, 0, shrunk, 0, rowCount);
                    rows = shrunk;
                }
                if(rowCount > 0) {
                    int pos = rowCount - 1;

                    // If the last entry read has set bits it was stored as the last row, so stop
                    // takes its lastIndex and --pos keeps the walk-back below from checking it
                    // again.
                    if(current.bitCount() > 0) {
                        stop = current.lastIndex();
                        cursor = current.iterator();
                        for(int test = cursor.next(); test >= 0; test = cursor.next()) {
                            if(current.prevSetBit(test) != 0) { start = current.lastIndex(); break; }
                        }
                        --pos;
                    }
                    if((start < 0) && (pos > -1)) {
                        // Walk back over earlier rows until one has a marked entry
                        current = reader.wrapBits(rows[pos]);
                        // stop falls back to the last stored row when the final entry read had no
                        // set bits.
                        if(stop < 0) stop = current.lastIndex();
                        for(;;) {
                            cursor = current.iterator();
                            for(int test = cursor.next(); test >= 0; test = cursor.next()) {
                                if(current.prevSetBit(test) != 0) { start = current.lastIndex(); break; }
                            }
                            if((start > -1) || (--pos < 0)) break;
                            current = reader.wrapBits(rows[pos]);
                        }
                    }
                }
            }
            else {
                // Otherwise rows are read only from the end until start is found; the others stay
                // unloaded and are filled in later by locateEntry and the cursors.
                Cursor2 cursor = reader.openCursor(-1, -1, true);
                BitArray current = null;

                for(int index = cursor.next(); index >= 0; index = cursor.next()) {
                    current = reader.getBitArray(index); rows[rowCount++] = (int[])current.getData();
                    if(current.bitCount() > 0) {
                        if(stop < 0) stop = current.lastIndex();
                        Cursor2 csr = current.iterator();
                        for(int test = csr.next(); test >= 0; test = csr.next()) {
                            if(current.prevSetBit(test) != 0) { start = current.lastIndex(); break; }
                        }
                        if(start < 0) continue;
                        break;
                    }
                }
                // Rows were read in reverse order
                for(int i = (rowCount >> 1) - 1; i > -1; --i) {
                    int[] cell = rows[i]; rows[i] = rows[rowCount - 1 - i]; rows[rowCount - 1 - i] = cell;
                }
            }
        }
        // startKey receives stop and is read back by count(); endKey receives start and is read
        // back by capacity().
        this.startKey = stop;
        this.endKey = start;
        // Every mark starts at -1, which entryAt passes to setStart for a row whose cell position
        // was never saved.
        rowMarks = new int[rows.length];
        for(int i = 0; i < rowMarks.length; ) rowMarks[i++] = -1;
    }

    @Override
    public int count() { return startKey; }

    @Override
    public BitArray itemAt(int index) {
        RowView selectedRow = recordAt(index);
        return (selectedRow == null) ? null : selectedRow.row;
    }

    @Override
    public int getCount() { return rowCount; }

    /**
     * Checks cached rows from most to least recent, matching on the row's lastIndex; a hit moves
     * that slot to the front by changing state. A miss calls locateEntry and stores a returned row
     * in an empty slot or over the least recent one. States 4 to 9 stand for the orders
     * first-second-third, first-third-second, second-first-third, second-third-first,
     * third-first-second and third-second-first. In state 4, a hit on thirdEntry and a miss that
     * replaces thirdEntry both give state 8. A null from locateEntry leaves the cache unchanged.
     */
    @Override
    public RowView recordAt(int index) {
        RowView rowData = null;
        switch(state) {
            case 1:
                if(firstEntry.row.lastIndex() == index) return firstEntry;
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 3; secondEntry = rowData;
                }
                break;
            case 2:
                if(firstEntry.row.lastIndex() == index) return firstEntry;
                if(secondEntry.row.lastIndex() == index) { state = 3; return secondEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 8; thirdEntry = rowData;
                }
                break;
            case 3:
                if(secondEntry.row.lastIndex() == index) return secondEntry;
                if(firstEntry.row.lastIndex() == index) { state = 2; return firstEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 9; thirdEntry = rowData;
                }
                break;
            case 4:
                if(firstEntry.row.lastIndex() == index) return firstEntry;
                if(secondEntry.row.lastIndex() == index) { state = 6; return secondEntry; }
                if(thirdEntry.row.lastIndex() == index) { state = 8; return thirdEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 8; thirdEntry = rowData;
                }
                break;
            case 5:
                if(firstEntry.row.lastIndex() == index) return firstEntry;
                if(thirdEntry.row.lastIndex() == index) { state = 8; return thirdEntry; }
                if(secondEntry.row.lastIndex() == index) { state = 6; return secondEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 6; secondEntry = rowData;
                }
                break;
            case 6:
                if(secondEntry.row.lastIndex() == index) return secondEntry;
                if(firstEntry.row.lastIndex() == index) { state = 4; return firstEntry; }
                if(thirdEntry.row.lastIndex() == index) { state = 9; return thirdEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 9; thirdEntry = rowData;
                }
                break;
            case 7:
                if(secondEntry.row.lastIndex() == index) return secondEntry;
                if(thirdEntry.row.lastIndex() == index) { state = 9; return thirdEntry; }
                if(firstEntry.row.lastIndex() == index) { state = 4; return firstEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 4; firstEntry = rowData;
                }
                break;
            case 8:
                if(thirdEntry.row.lastIndex() == index) return thirdEntry;
                if(firstEntry.row.lastIndex() == index) { state = 5; return firstEntry; }
                if(secondEntry.row.lastIndex() == index) { state = 7; return secondEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 7; secondEntry = rowData;
                }
                break;
            case 9:
                if(thirdEntry.row.lastIndex() == index) return thirdEntry;
                if(secondEntry.row.lastIndex() == index) { state = 7; return secondEntry; }
                if(firstEntry.row.lastIndex() == index) { state = 5; return firstEntry; }
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 5; firstEntry = rowData;
                }
                break;
            default:
                rowData = locateEntry(index);
                if(rowData != null) {
                    state = 1; firstEntry = rowData;
                }
                break;
        }
        return rowData;
    }

    /**
     * Loads the reader's entry at position index, shifting later rows and their marks up one place
     * and giving the new row mark -1. Callers must ensure rowCount is below rows.length and pass
     * the sorted position, since nothing here checks either.
     */
    public final BitArray insertRow(int entry, int index) {
        BitArray table = reader.getBitArray(entry);
        if(index < rowCount) {
            System.arraycopy(rows, index, rows, index + 1, rowCount - index);
            System.arraycopy(rowMarks, index, rowMarks, index + 1, rowCount - index);
            rowMarks[index] = -1;
        }
        rows[index] = (int[])table.getData(); ++rowCount;
        return table;
    }

    /**
     * Each call builds a new RowView whose cell iterator resumes at the row's saved mark.
     */
    public final RowView entryAt(int index) {
        RowView rowRef = new RowView(context, source, reader.wrapBits(rows[index]), false);
        rowRef.cellIterable.setStart(rowMarks[index]);
        return rowRef;
    }

    /**
     * Binary-searches the loaded rows from the lastIndex hint and returns a view from entryAt on a
     * hit. On a miss the insertion point becomes the new hint, and the row is fetched from the
     * reader only while the rows array has room.
     */
    public final RowView locateEntry(int index) {
        int mapIndex = BinarySearchUtil.search(this, index, lastIndex), selectedRow = -mapIndex - 1;
        lastIndex = mapIndex;
        if(mapIndex > -1) return entryAt(mapIndex);
        lastIndex = selectedRow;
        // All slots are in use, so nothing more can be loaded; a key sorting after every row pulls
        // the hint back so it does not point past the last row.
        if(rowCount == rows.length) {
            if(selectedRow == rowCount) --lastIndex;
            return null;
        }
        // findInsertPos searches the reader from the previous searchPos; a negative result means
        // no entry for the key, and its decoded position is kept as the next starting point.
        selectedRow = reader.findInsertPos(index, searchPos);
        searchPos = selectedRow;
        if(searchPos < 0) {
            searchPos = -searchPos - 1; return null;
        }
        // The row goes in at the insertion point from the binary search, keeping the loaded rows
        // sorted.
        return new RowView(context, source, insertRow(searchPos, lastIndex), false);
    }

    @Override
    public int capacity() { return endKey; }

    /**
     * Key of a loaded row, read from the second-to-last int of its data; the cursors' getMode
     * reads the last int.
     */
    @Override
    public int getValue(int index) { int[] entry = rows[index]; return entry[entry.length - 2]; }

    @Override
    public Cell7 cellAt(int index, int column) {
        RowView tableRow = recordAt(index);
        if(tableRow == null) return null;
        Cell7 tablePos = tableRow.cellIterable.getCell(column, true, false);
        // recordAt may have inserted a row and shifted positions, so the row's position is
        // searched again before its iterator position is saved in rowMarks.
        lastIndex = BinarySearchUtil.search(this, index, lastIndex);
        rowMarks[lastIndex] = tableRow.cellIterable.getLastIndex();
        return tablePos;
    }

    @Override
    public AbstractState rangeAt(int index, int column, boolean flag) {
        // true gives a ForwardCursor, which walks the range from its last row down; false gives a
        // BackwardCursor, which walks up from its first row.
        return (flag) ? new ForwardCursor(this, index, column) : new BackwardCursor(this, index, column);
    }

    @Override
    public CellValue2 replaceAt(int index, CellValue2 replacement, int row) {
        RowView rowRef = recordAt(index);
        if(rowRef == null) return null;
        // A cell of the replacement's kind already present is cleared and its value returned;
        // otherwise the row data at the iterator's index is read into the replacement, and a
        // negative index gives null.
        Cell7 rowCol = rowRef.cellIterable.findCell(replacement.kind);
        if(rowCol != null) { rowCol.clear(); return rowCol.value; }
        int rowMarker = rowRef.cellIterable.indexOfCell(replacement.kind);
        return (rowMarker < 0) ? null : rowRef.row.readInto(rowMarker, replacement, row);
    }

    /**
     * Walks rows [firstRow, endRow) of the owner while merging in reader entries of the same range
     * that are not loaded yet: iterator and nextKey give the next unloaded entry, and the
     * subclasses' isEmpty inserts it into its sorted place before returning it. rowsVersion is the
     * owner's rowCount when the bounds were last computed; reset2 compares it to detect rows
     * inserted through other paths and recomputes the bounds from startValue and endValue.
     * exhausted means no reader entry is left to merge.
     */
    public abstract class Cursor extends AbstractState {

        public int rowsVersion;
        public int nextKey;
        public ImportContext owner;
        public Cursor2 iterator;
        public boolean exhausted;
        public RowView cachedEntry;
        public BitArray node;
        public int startValue;
        public int endValue;
        public int rowIndex;
        public int firstRow;
        public int endRow;
        /**
         * Key of the row last returned, or -1; reset2 uses it to find the current row again after
         * inserts.
         */
        public int pendingRow = -1;
        /**
         * Number of entries the range has in the reader, used to tell when all of them are loaded.
         */
        public int rowSpan;

        public Cursor(ImportContext owner, int start, int end, boolean flag) {
            this.owner = owner;
            rowsVersion = owner.rowCount;
            // Two negative bounds select the whole table; if rows remain unloaded the reader is
            // opened in the same direction and the key bounds come from its first entry and its
            // boundary.
            if((start < 0) && (end < 0)) {
                rowSpan = owner.rows.length; firstRow = 0; endRow = rowsVersion;
                if(rowsVersion < rowSpan) {
                    exhausted = false;
                    nextKey = (iterator = owner.reader.openCursor(-1, -1, flag)).next();
                    if(flag) {
                        endValue = owner.reader.getNextIndex(nextKey);
                        startValue = owner.reader.getNextIndex(owner.reader.findBoundary(-1, false));
                    }
                    else {
                        startValue = owner.reader.getNextIndex(nextKey);
                        endValue = owner.reader.getNextIndex(owner.reader.findBoundary(-1, true));
                    }
                }
                else {
                    exhausted = true;
                    nextKey = -1;
                    startValue = start;
                    endValue = end;
                }
                return;
            }
            this.nextKey = -1;
            int currentKey = start, lastKey = end;
            int span = 0;
            // A full rows array means every row is already loaded; span -1 then marks that bounds
            // come from loaded rows alone.
            if(this.rowsVersion < owner.rows.length) {
                // Counts the reader's entries in range as span, keeping the first and last keys;
                // with flag set the first key read becomes lastKey, matching the reverse order of
                // such cursors.
                this.iterator = owner.reader.getRange(start, end, flag);
                if(iterator != null) {
                    this.nextKey = iterator.next();
                    if(this.nextKey >= 0) {
                        span = 1;
                        if(flag) lastKey = owner.reader.getNextIndex(nextKey);
                        else currentKey = owner.reader.getNextIndex(nextKey);
                        for(int key = iterator.next(); key >= 0; key = iterator.next()) {
                            ++span; this.nextKey = key;
                        }
                        if(flag) currentKey = owner.reader.getNextIndex(this.nextKey);
                        else lastKey = owner.reader.getNextIndex(this.nextKey);
                    }
                }
            }
            else { exhausted = true; span = -1; }
            // The reader has nothing in range, so the cursor is empty, with both row bounds at -1.
            if(span == 0) {
                currentKey = start; lastKey = end; rowSpan = 0;
                firstRow = endRow = -1;
                exhausted = true;
            }
            else {
                endRow = -1;
                if(start < 0) firstRow = 0;
                else {
                    // endRow is exclusive: with loaded keys 10, 20 and 30, start 15 and end 30,
                    // the search for 15 gives insertion point 1, so firstRow is 1, and 30 is found
                    // at 2, so endRow is 3, covering 20 and 30.
                    firstRow = BinarySearchUtil.search(owner, start, -1);
                    if(firstRow < 0) {
                        firstRow = -firstRow - 1;
                        if(end == start) endRow = firstRow;
                    }
                    else if(end == start) endRow = firstRow + 1;
                }
                if(end < 0) endRow = rowsVersion;
                else if(endRow < 0) {
                    endRow = BinarySearchUtil.search(owner, end, -1);
                    endRow = (endRow < 0) ? -endRow - 1 : endRow + 1;
                }
                // With all rows loaded, the range size and key bounds come straight from the rows
                // in range; an empty range keeps start and end.
                if(span < 0) {
                    rowSpan = endRow - firstRow;
                    if(rowSpan > 1) {
                        currentKey = owner.getValue(firstRow);
                        lastKey = owner.getValue(endRow - 1);
                    }
                    else if(rowSpan == 1) lastKey = currentKey = owner.getValue(firstRow);
                }
                else {
                    rowSpan = span;
                    // Fewer loaded rows than reader entries means some are missing, so the
                    // iterator is rewound to merge them in; otherwise the reader is dropped.
                    if((endRow - firstRow) < span) {
                        exhausted = false; iterator.reset(); this.nextKey = iterator.next();
                    }
                    else { exhausted = true; iterator = null; this.nextKey = -1; }
                }
            }
            startValue = currentKey;
            endValue = lastKey;
        }

        /**
         * The range is fixed by the constructor; this only reports a failure through ErrorLog.
         */
        @Override
        public void setRange(int startValue, int endValue) { ErrorLog.fail(); }

        @Override
        public int getMode() {
            int[] entry = owner.rows[rowIndex];
            return entry[entry.length - 1];
        }

        @Override
        public BitArray getSource() {
            if(node == null) node = owner.reader.wrapBits(owner.rows[rowIndex]);
            return node;
        }

        @Override
        public RowView getTarget() {
            if(cachedEntry == null) {
                if(node == null) node = owner.reader.wrapBits(owner.rows[rowIndex]);
                cachedEntry = new RowView(owner.context, owner.source, node, false);
            }
            return owner.entryAt(rowIndex);
        }

        /**
         * Catches up with rows inserted since rowsVersion. When exhausted, only the first key's
         * position is checked: if it moved further along, all positions move by that offset, so
         * two rows inserted before firstRow 3 give firstRow 5. Otherwise both bounds are searched
         * afresh, the reader is dropped once the range holds rowSpan rows, and rowIndex is found
         * again from pendingRow's key.
         */
        @Override
        public void reset2() {
            int currentCount = owner.rowCount;
            if(currentCount == rowsVersion) return;
            rowsVersion = currentCount;
            if(exhausted) {
                int offset = BinarySearchUtil.search(owner, startValue, this.firstRow) - this.firstRow;
                if(offset > 0) {
                    firstRow += offset; endRow += offset;
                    rowIndex += offset;
                }
            }
            else {
                firstRow = BinarySearchUtil.search(owner, startValue, firstRow);
                if(firstRow < 0) firstRow = -firstRow - 1;
                endRow = BinarySearchUtil.search(owner, endValue, endRow);
                endRow = (endRow < 0) ? -endRow - 1 : endRow + 1;
                if((endRow - firstRow) == rowSpan) {
                    exhausted = true;
                    iterator = null;
                    nextKey = -1;
                }
                if(pendingRow > -1) rowIndex = BinarySearchUtil.search(owner, pendingRow, rowIndex);
                else resetPosition();
            }
        }

        @Override
        public boolean isActive() { return true; }

        @Override
        public Object getValue() { return getTarget(); }

        /**
         * Goes back to the start of the range and rewinds the reader if rows remain unloaded;
         * reset2 runs before resetPosition so the start uses the current bounds.
         */
        @Override
        public void reset() {
            pendingRow = -1;
            node = null;
            cachedEntry = null;
            reset2();
            resetPosition();
            if(!exhausted) {
                iterator.reset();
                nextKey = iterator.next();
            }
        }

        /**
         * Moves the reader iterator ahead to index before the subclass places rowIndex at that
         * key.
         */
        @Override
        public void setMode(int index) {
            pendingRow = -1;
            reset2();
            if(!exhausted) {
                iterator.advance(index);
                nextKey = iterator.next();
            }
            node = null;
            cachedEntry = null;
        }

        public abstract void resetPosition();
    }

    /**
     * Walks rows upward by position, starting just before firstRow because isEmpty advances before
     * reading.
     */
    public class BackwardCursor extends Cursor {
        public BackwardCursor(ImportContext chart, int start, int end) {
            super(chart, start, end, false);
            rowIndex = firstRow - 1;
        }

        /**
         * Places rowIndex one before the first row whose key is at least index: with keys 10, 20
         * and 30, index 20 is found at 1 and gives 0, while 25 has insertion point 2 and gives 1,
         * so the next rows returned are 20 and 30.
         */
        @Override
        public void setMode(int index) {
            super.setMode(index);
            rowIndex = BinarySearchUtil.search(owner, index, rowIndex);
            rowIndex = (rowIndex < 0) ? -rowIndex - 2 : rowIndex - 1;
        }

        @Override
        public void resetPosition() {
            rowIndex = firstRow - 1;
        }

        /**
         * Advances one row and returns true if there is one, recording its key in pendingRow.
         * While reader entries remain, one whose key is below the current row's is inserted at
         * rowIndex so it is returned first, and past endRow the entry is appended; each insert
         * grows endRow.
         */
        @Override
        public boolean isEmpty() {
            node = null;
            cachedEntry = null;
            reset2(); ++rowIndex;
            if(nextKey < 0) {
                if(rowIndex < endRow) { pendingRow = owner.getValue(rowIndex); return true; }
            }
            else {
                if(rowIndex < endRow) {
                    if(owner.reader.getNextIndex(nextKey) < owner.getValue(rowIndex)) {
                        owner.insertRow(nextKey, rowIndex);
                        ++endRow;
                    }
                }
                else {
                    owner.insertRow(nextKey, rowIndex);
                    ++endRow;
                }
                nextKey = iterator.next();
                pendingRow = owner.getValue(rowIndex);
                return true;
            }
            return false;
        }
    }

    /**
     * Walks rows downward by position, starting at endRow so the first step lands on the range's
     * last row.
     */
    public class ForwardCursor extends Cursor {
        public ForwardCursor(ImportContext chart, int start, int end) {
            super(chart, start, end, true);
            rowIndex = endRow;
        }

        /**
         * Places rowIndex one past the last row whose key is at most index: with keys 10, 20 and
         * 30, both index 20 and index 25 give 2, so the next row returned is 20.
         */
        @Override
        public void setMode(int index) {
            super.setMode(index);
            rowIndex = BinarySearchUtil.search(owner, index, rowIndex);
            rowIndex = (rowIndex < 0) ? -rowIndex - 1 : rowIndex + 1;
        }

        @Override
        public void resetPosition() { rowIndex = endRow; }

        /**
         * Steps down one row and returns true if one is left. A reader entry whose key is above
         * the current row's is inserted just after it and rowIndex moves onto it, so larger keys
         * come first; below firstRow the entry goes in at firstRow and rowIndex moves up onto it.
         */
        @Override
        public boolean isEmpty() {
            node = null;
            cachedEntry = null;
            reset2();
            --rowIndex;
            if(nextKey < 0) {
                if(rowIndex >= firstRow) {
                    pendingRow = owner.getValue(rowIndex);
                    return true;
                }
            }
            else {
                if(rowIndex >= firstRow) {
                    if(owner.reader.getNextIndex(nextKey) > owner.getValue(rowIndex)) {
                        owner.insertRow(nextKey, ++rowIndex);
                        ++endRow;
                    }
                }
                else {
                    owner.insertRow(nextKey, firstRow);
                    ++rowIndex; ++endRow;
                }
                nextKey = iterator.next();
                pendingRow = owner.getValue(rowIndex);
                return true;
            }
            return false;
        }
    }
}
