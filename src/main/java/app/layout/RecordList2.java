package app.layout;

import app.codec2.BinaryReader2;

/**
 * The section table of a .doc: section boundaries from the table stream, each section's
 * properties from the main stream (a two-byte length, then the property bytes; -1 means none).
 */
public final class RecordList2 extends IndexedView<TimedRecord> {
    public RecordList2(FileInformationBlock fib, BinaryReader2 mainStream, BinaryReader2 tableStream) throws Exception {
        super(12);
        readEntryAt(tableStream, fib.mainRanges.entryG);
        for (Object entry : entries) {
            TimedRecord section = (TimedRecord) entry;
            if (section.dataOffset == -1)
                continue;
            mainStream.source.seek(section.dataOffset);
            section.data = new ByteArrayKey(mainStream, mainStream.readShort() & 0xFFFF);
        }
    }

    @Override
    public final Writable readEntry(BinaryReader2 reader) throws Exception {
        return new TimedRecord(reader);
    }

    public final int indexOf(int position, boolean exactMatch) {
        return findIndex(position, exactMatch);
    }

    public final TimedRecord getPiece(int index) {
        return getAt(index);
    }

    public final int getBoundary(int index) {
        return getPosition(index);
    }

    public final int getPieceCount() {
        return size();
    }
}
