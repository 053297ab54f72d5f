/*
 * Reads and writes a sectioned property-set stream: leading fields, a 16-byte header, then a table
 * of 16-byte section keys each paired with an offset to its section body. The constructor parses
 * that table and builds one PropertySetSection per entry by seeking to its offset. write lays the
 * same structure out again and derives each offset from where the bodies will land.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StyleGuid;
import java.util.ArrayList;
import f.g.a.mc.draw.StreamReader;
import f.g.a.mc.draw.StreamWriter;

public class TableSerializer {
    public StyleGuid header = StyleGuid.EMPTY;
    public ArrayList<PropertySetSection> records = new ArrayList<>();

    /**
     * Reading always starts from position 0. The first short is skipped, and a second short other
     * than 0 aborts with an exception. All keys and offsets are read before any section, and a
     * negative entryCount fails when the arrays are allocated.
     */
    public TableSerializer(ByteStream stream) throws Exception {
        stream.seek(0L);
        StreamReader reader = new StreamReader(stream);
        reader.readShort();

        int code = reader.readShort() & 0xffff;
        if(code != 0) {
            throw new UnsupportedOperationException("Cannot read property set in this format.");
        }

        reader.readInt(); // system identifier
        this.header = new StyleGuid(reader.readBytes(16));
        int entryCount = reader.readInt();
        StyleGuid[] guids = new StyleGuid[entryCount];
        int[] offsets = new int[entryCount];

        for(int i = 0; i < entryCount; ++i) {
            guids[i] = new StyleGuid(reader.readBytes(16));
            offsets[i] = reader.readInt();
        }

        for(int i = 0; i < entryCount; ++i) {
            reader.stream.seek(offsets[i]);
            PropertySetSection record = new PropertySetSection(guids[i], reader);
            ByteUtil.addItem(this.records, record);
        }

    }

    public void write(ByteStream stream) throws Exception {
        StreamWriter writer = new StreamWriter(stream);
        writer.writeShort((short)65534);
        writer.writeShort((short)0);
        writer.writeInt(131333);
        byte[] temp = this.header.toBytes();
        writer.writeBytes(temp);
        writer.writeInt(this.records.size());
        // Each table entry is 16 key bytes plus a 4-byte offset, so bodies start after the table.
        // Starting at 0 with two sections, the position is 28 and bodies begin at 28 + 40 = 68.
        int startOfs = (int)stream.position() + this.records.size() * 20;
        MemoryStream recdata = new MemoryStream();

        for(int i = 0; i < this.records.size(); ++i) {
            temp = this.records.get(i).key.toBytes();
            writer.writeBytes(temp);
            writer.writeInt((int)recdata.size() + startOfs);
            PropertySetSection r = this.records.get(i);
            if(r == null) {
                throw null;
            }

            MemoryStream buffer = new MemoryStream();
            StreamWriter w = new StreamWriter(buffer);
            // Reserved header: 8 bytes for size and count, plus 8 per offset entry, with one entry
            // per item, one for the fixed entry and one for the dictionary when anyEnabled. Three
            // items with no dictionary give 3*8+8+8 = 40.
            int size = r.items.size() * 8 + 8;
            if(r.items.anyEnabled()) {
                size += 8;
            }

            size += 8;
            // The header space is reserved: the values start after it.
            buffer.setLength(size);
            buffer.seek(size, 0);
            EntryList2 offsets = new EntryList2();
            // Offset id 0 marks the dictionary: a count of set entries, then each set entry's
            // index and value padded to 4 bytes; the count is taken in a first pass because it
            // precedes them.
            if(r.items.anyEnabled()) {
                offsets.add(new CellRange4(0, (int)buffer.position()));
                PropertySetSection.EntryList dict = r.items;
                int length = 0;

                for(int i1 = 0; i1 < dict.size(); ++i1) {
                    PropertySetSection.Entry e = dict.get(i1);
                    if(e.isSet()) {
                        ++length;
                    }
                }

                w.writeInt(length);

                for(int i1 = 0; i1 < dict.size(); ++i1) {
                    PropertySetSection.Entry e = dict.get(i1);
                    if(e.isSet()) {
                        w.writeInt(e.index);
                        PropertySetSection.writeValue(w, e.value);
                        PropertySetSection.pad(buffer, 4);
                    }
                }
            }

            offsets.add(new CellRange4(1, (int)buffer.position()));
            ItemRecord.writeWord(w, (short)1200);

            for(int i2 = 0; i2 < r.items.size(); ++i2) {
                PropertySetSection.Entry e = r.items.get(i2);
                offsets.add(new CellRange4(e.index, (int)buffer.position()));
                ItemRecord.writeWord(w, e.flag);
            }

            // Section header goes into the space reserved at the start
            buffer.seek(0L);
            // The size and count written here fill exactly the space reserved earlier, so that
            // size computation has to agree with the number of offsets added.
            w.writeInt((int)buffer.size());
            w.writeInt(offsets.size());

            for(int i1 = 0; i1 < offsets.size(); ++i1) {
                CellRange4 s = (CellRange4) offsets.get(i1);
                w.writeInt(s.row);
                w.writeInt(s.col);
            }

            temp = buffer.toArray();
            recdata.write(temp, 0, temp.length);
        }

        // Bodies follow the whole table, where the offsets computed from startOfs expect them.
        stream.write(recdata.toArray(), 0, (int)recdata.size());
    }

    public TableSerializer() {
    }
}
