package app.codec2;

import java.util.Map;

/**
 * Writes the collected tables as a plain sfnt font: the offset table, the table directory sorted
 * by tag, then the table data, each table padded to 4 bytes.
 */
public final class EntryTableWriter implements ObjectSink {
    public int bufferSize = 65536;
    public StringKeyMap<byte[]> entries = new StringKeyMap<>(true);

    @Override
    public final void writeHeader(int version) {
        this.bufferSize = version;
    }

    @Override
    public final void writeStream(String tag, byte[] data) {
        this.entries.put(tag, data);
    }

    @Override
    public final void writeObject(ByteStream2 destination) throws Exception {
        byte[] bytes = this.toBytes();
        destination.write(bytes, 0, bytes.length);
    }

    public final byte[] toBytes() throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(0);
        CharStringWriter writer = new CharStringWriter(buffer);
        int numTables = this.entries.size;
        int entrySelector = 0;
        while ((2 << entrySelector) <= numTables) {
            entrySelector++;
        }
        int searchRange = 16 << entrySelector;
        writer.writeInt(this.bufferSize);
        writer.writeShort(numTables);
        writer.writeShort(searchRange);
        writer.writeShort(entrySelector);
        writer.writeShort(numTables * 16 - searchRange);
        int offset = 12 + 16 * numTables;
        for (Map.Entry<String, byte[]> entry : this.entries) {
            byte[] data = entry.getValue();
            for (int i = 0; i < 4; i++) {
                writer.writeByte((byte) entry.getKey().charAt(i));
            }
            writer.writeInt(Checksums.compute(data, data.length));
            writer.writeInt(offset);
            writer.writeInt(data.length);
            offset += (data.length + 3) & ~3;
        }
        for (Map.Entry<String, byte[]> entry : this.entries) {
            writer.writeBytes(entry.getValue());
            StreamUtil.pad(buffer, 4);
        }
        return buffer.toByteArray();
    }

    /**
     * Turns an old to new glyph index map into the new to old one.
     */
    public static GlyphList<Integer> invert(GlyphList<Integer> oldToNew) {
        GlyphList<Integer> newToOld = new GlyphList<>();
        for (int i = 0; i < oldToNew.size; i++) {
            newToOld.put(oldToNew.valueAt(i), oldToNew.keyAt(i));
        }
        return newToOld;
    }

    /**
     * The bytes that follow the glyph index of a composite glyph component with these flags: the
     * two arguments (words or bytes) and the optional scale or transform.
     */
    public static int componentArgsSize(int flags) {
        int size = (flags & 0x1) != 0 ? 4 : 2;
        if ((flags & 0x8) != 0) {
            size += 2;
        } else if ((flags & 0x40) != 0) {
            size += 4;
        } else if ((flags & 0x80) != 0) {
            size += 8;
        }
        return size;
    }
}
