/*
 * Reads seven field tables from a stream into per-slot lists and position indexes. For each table,
 * addTable creates a fresh list and index, stores them in their slot, skips to the table's offset
 * and has ReaderUtil.readStructure call paint once per entry. paint reads a BytePair, stores it at
 * its position and maps that position to a running count. The current list, index and count are
 * shared, so tables are read one at a time.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DisposableList;
import app.codec2.IntHashMap;

public final class FieldTableBuilder implements Painter {
    public int count;

    public DisposableList<BytePair> currentList;

    public Object[] lists = new Object[7];

    public IntHashMap currentIndex;

    public IntHashMap[] indexes = new IntHashMap[7];

    @Override
    public final void paint(BinaryReader2 reader, int position, int length) throws Exception {
        BytePair bytePair = new BytePair(reader);
        this.currentList.set(position, bytePair, false);
        this.currentIndex.put(position, this.count++, false);
    }

    public BinaryReader2 stream;

    public FieldTableBuilder(FileInformationBlock fib, BinaryReader2 stream) throws Exception {
        this.stream = stream;
        addTable(0, fib.mainRanges.entryQ, "PlcfFldMom");
        addTable(2, fib.mainRanges.entryR, "PlcfFldHdr");
        addTable(1, fib.mainRanges.entryS, "PlcfFldFtn");
        addTable(3, fib.mainRanges.entryT, "PlcfFldAtn");
        addTable(4, fib.mainRanges.entryUpperW, "PlcfFldEdn");
        addTable(5, fib.mainRanges.entryF0, "PlcfFldTxbx");
        addTable(6, fib.mainRanges.entryH0, "PlcfFldHdrTxtbx");
    }

    /**
     * This call resets count, so entry numbers restart at 0 for each table.
     */
    public final void addTable(int slot, Point2 range, String name) throws Exception {
        this.currentList = new DisposableList<>(0);
        this.lists[slot] = this.currentList;
        this.currentIndex = new IntHashMap();
        this.indexes[slot] = this.currentIndex;
        this.count = 0;
        this.stream.source.skip(range.x, 0);
        ReaderUtil.readStructure(this.stream, range.y, 2, this, name);
    }
}
