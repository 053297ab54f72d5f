package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.GlyphList;
import app.codec2.IntHashMap;

/**
 * The names table of the comment bookmarks in a .doc: empty names, each followed by a 10-byte
 * record whose tag ties the bookmark to its comment. values and attributes both give the tag of
 * the bookmark at an index.
 */
public final class AttributeWriter3 extends StringTableWriter {
    public GlyphList<Integer> values = new GlyphList<Integer>();
    public IntHashMap attributes = new IntHashMap();
    public int count;

    public final void read(BinaryReader2 reader, int offset, int length) throws Exception {
        readEntries(reader, offset, length);
    }

    public final int write(DataWriter writer, boolean extendedFormat) throws Exception {
        return writeEntry(writer, extendedFormat);
    }

    public final void addTag(int tag) {
        this.values.add(this.count, tag);
        this.attributes.put(this.count, tag);
        this.count++;
    }

    @Override
    public final void handleEntry(String entry, BinaryReader2 reader) throws Exception {
        reader.readShort();
        int tag = reader.readInt();
        reader.readInt();
        addTag(tag);
    }

    @Override
    public final int entryKind() {
        return this.count;
    }

    @Override
    public final int bodySize() {
        return 10;
    }

    @Override
    public final void writeBody(DataWriter writer) throws Exception {
        for (int i = 0; i < this.count; i++) {
            writeString("", writer);
            writer.writeShort((short) 0x0100);
            writer.writeInt(this.attributes.get(i));
            writer.writeInt(-1);
        }
    }
}
