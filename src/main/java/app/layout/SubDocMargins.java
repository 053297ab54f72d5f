/*
 * Holds the paragraph, table and frame record tables of one sub-document and moves them between a
 * binary stream and the FileInformationBlock's mainRanges. readPositions writes the three tables
 * in that order and records each one's start offset and count. The reading constructor loads them
 * back from the same entries, and docType chooses which entry set is used.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class SubDocMargins {

    public int docType;
    public RecordReaderFactory paragraphs;
    public TypedRecordFactory tables;
    public ShortTripleFactory frames;

    public SubDocMargins(int docType) {
        // Only types 0 and 2 are accepted; any other type throws IllegalArgumentException before
        // the factories are created.
        if (docType != 0 && docType != 2) {
            throw new IllegalArgumentException("subDocType");
        } else {
            this.docType = docType;
            this.paragraphs = new RecordReaderFactory();
            this.tables = new TypedRecordFactory();
            this.frames = new ShortTripleFactory();
        }
    }

    public final WordFrameHeader findByIndex(int position) {
        int index;
        // A negative index from findIndex means there is no record for the position, so null is
        // returned.
        if ((index = this.paragraphs.findIndex(position, true)) >= 0) {
            return this.paragraphs.getAt(index);
        } else {
            return null;
        }
    }

    public final void readPositions(FileInformationBlock fib, DataWriter writer) throws Exception {
        // Each offset is the sink position taken just before its table is written, so the order of
        // the three writes fixes the recorded ranges.
        int offset = (int) writer.sink.getPosition();
        int count = this.paragraphs.write(writer);
        Point2 paragraphRange = new Point2(offset, count);
        offset = (int) writer.sink.getPosition();
        count = this.tables.write(writer);
        Point2 tableRange = new Point2(offset, count);
        offset = (int) writer.sink.getPosition();
        count = this.frames.write(writer);
        Point2 frameRange = new Point2(offset, count);
        // Type 0 records into entryUpperO, entryE0 and entryX0, and type 2 into entryUpperP,
        // entryG0 and entryY0. These are the same entries the reading constructor uses.
        if (this.docType == 0) {
            CssPropertyTable mainTable;
            (mainTable = fib.mainRanges).entryUpperO = paragraphRange;
            mainTable.entryE0 = tableRange;
            mainTable.entryX0 = frameRange;
        } else {
            CssPropertyTable altTable;
            (altTable = fib.mainRanges).entryUpperP = paragraphRange;
            altTable.entryG0 = tableRange;
            altTable.entryY0 = frameRange;
        }
    }

    public SubDocMargins(int docType, FileInformationBlock fib, BinaryReader2 reader) throws Exception {
        this(docType);
        boolean isMain = false;
        if (this.docType == 0) {
            isMain = true;
        }

        Point2 range = isMain ? fib.mainRanges.entryUpperO : fib.mainRanges.entryUpperP;
        this.paragraphs.readEntryAt(reader, range);
        range = isMain ? fib.mainRanges.entryE0 : fib.mainRanges.entryG0;
        this.tables.readEntryAt(reader, range);
        range = isMain ? fib.mainRanges.entryX0 : fib.mainRanges.entryY0;
        this.frames.readEntryAt(reader, range);
    }
}
