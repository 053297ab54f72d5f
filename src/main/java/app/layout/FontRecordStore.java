/*
 * Holds the font names and related record tables that a FileInformationBlock locates by offset and
 * length pairs. The reading constructor seeks to each table in turn, while the writing constructor
 * starts empty with a writer map. writeRecords writes the tables in the same order as they are
 * read and stores each new offset and length back into the block. pageRanges entries are linked
 * through reader when loaded and renumbered through tabStops and writer when saved.
 */
package app.layout;

import app.codec2.OutlineNode;
import app.codec2.ShortPair;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.IntHashMap;
import app.codec2.IntStack2;
import app.chart2.ByteUtil;

import java.util.ArrayList;

public final class FontRecordStore {
    public ArrayList<String> fontNames = new ArrayList<String>();
    public HeaderEntryTable headers = new HeaderEntryTable();
    public Spacer footers = new Spacer();
    public ShortPairTable pageRanges = new ShortPairTable();
    public PlcfList colorTable = new PlcfList(0);
    public AttributeWriter3 tabStops = new AttributeWriter3();
    public IntStack2 embedTable = new IntStack2();
    public CommentStore owner;
    public IntHashMap reader;
    public IntHashMap writer;

    public FontRecordStore(CommentStore owner) {
        this.writer = new IntHashMap();
        this.owner = owner;
    }

    public FontRecordStore(FileInformationBlock header, BinaryReader2 data) throws Exception {
        this.reader = new IntHashMap();
        data.source.seek(header.mainRanges.entryUpperK.x);
        // End of the names table is offset plus length; e.g. 100 and 40 stop reading at 140.
        int i = header.mainRanges.entryUpperK.x + header.mainRanges.entryUpperK.y;

        while (data.source.getPosition() < i) {
            String s = ChartXmlWriter.readString(data, true, false);
            ByteUtil.addItem(fontNames, s);
        }

        headers.read(data, header.mainRanges.entryE);

        // Each header detail record takes 18 bytes.
        Point2 details = header.checkerRanges.prop05;
        int detailsOffset = details.x;
        int detailsLength = details.y;
        data.source.seek(detailsOffset);
        // Each record is a 4-byte kind, 2 skipped bytes, two ints and 4 skipped bytes; e.g. a
        // 40-byte table gives 2 records and the 4 leftover bytes are ignored. The header table
        // read above must already hold that many entries.
        int count = detailsLength / 18;
        for (int k = 0; k < count; k++) {
            HeaderEntry entry = headers.getEntry(k);
            entry.kind = ChartXmlWriter.decodeDateTime(data.readInt());
            data.readShort();
            entry.first = data.readInt();
            entry.second = data.readInt();
            data.readInt();
        }

        footers.read(data, header.mainRanges.entryF);

        pageRanges.read(data, header.mainRanges.entryUpperQ);
        colorTable.read(data, header.mainRanges.entryUpperR);
        tabStops.read(data, header.mainRanges.entryUpperL.x, header.mainRanges.entryUpperL.y);

        // The last stored position of each list becomes Integer.MAX_VALUE, above any real
        // position; empty lists are left as they are.
        IntStack2 intList = pageRanges.positions;
        int j = intList.size;
        if (j > 0) {
            j--;
            intList.set(j, Integer.MAX_VALUE);
        }

        intList = colorTable.positions;
        j = intList.size;
        if (j > 0) {
            j--;
            intList.set(j, Integer.MAX_VALUE);
        }

        for (int k = 0; k < pageRanges.getCount(); k++) {
            ShortPair2 pair = pageRanges.getItem(k);
            // reader maps each pair's first value to its index in pageRanges.
            this.reader.put(pair.first, k, false);
        }
    }

    public final int mapIndex(int index) {
        return tabStops.attributes.lookup(index);
    }

    public final void writeRecords(FileInformationBlock fib, DataWriter writer) throws Exception {
        fib.mainRanges.entryUpperK.x = (int) writer.sink.getPosition();

        for (String s : fontNames) {
            ChartXmlWriter.writeString(s, 55, writer, true, false);
        }

        Point2 range = fib.mainRanges.entryUpperK;
        int i = (int) writer.sink.getPosition();
        CssPropertyTable ranges = fib.mainRanges;
        range.y = i - ranges.entryUpperK.x;
        ranges.entryE.x = (int) writer.sink.getPosition();
        fib.mainRanges.entryE.y = this.headers.write(writer);
        // The details offset and detailsStart are the same position, so details.y comes out as the
        // byte count of the 18-byte records written.
        fib.checkerRanges.prop05.x = (int) writer.sink.getPosition();

        Point2 details = fib.checkerRanges.prop05;
        int detailsStart = (int) writer.sink.getPosition();
        for (int i2 = 0; i2 < headers.getCount(); i2++) {
            HeaderEntry entry = headers.getEntry(i2);
            app.codec2.UnplacedHelpers.writeValue(entry.kind, writer);
            writer.writeShort((short) 0);
            writer.writeInt(entry.first);
            writer.writeInt(entry.second);
            writer.writeInt(0);
        }
        details.y = (int) writer.sink.getPosition() - detailsStart;

        fib.mainRanges.entryF.x = (int) writer.sink.getPosition();
        fib.mainRanges.entryF.y = footers.write(writer);

        // Must run before pageRanges is written: each pair's first value is replaced by writer's
        // entry for mapIndex of its index, and a missing entry throws IllegalStateException after
        // earlier pairs were already changed.
        for (int i2 = 0; i2 < pageRanges.getCount(); i2++) {
            ShortPair2 pair = pageRanges.getItem(i2);
            int v1 = this.writer.get(mapIndex(i2));
            if (IntHashMap.isSentinel(v1)) {
                throw new IllegalStateException();
            }

            pair.first = v1;
        }

        fib.mainRanges.entryUpperQ.x = (int) writer.sink.getPosition();
        fib.mainRanges.entryUpperQ.y = pageRanges.write(writer);
        fib.mainRanges.entryUpperR.x = (int) writer.sink.getPosition();
        fib.mainRanges.entryUpperR.y = colorTable.write(writer);
        fib.mainRanges.entryUpperL.x = (int) writer.sink.getPosition();
        fib.mainRanges.entryUpperL.y = tabStops.write(writer, false);
    }
}
