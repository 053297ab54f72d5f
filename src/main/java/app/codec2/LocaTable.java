package app.codec2;

import app.util2.IntList;

/**
 * The 'loca' table: glyph offsets into 'glyf', one more than there are glyphs. Format 0 stores
 * halved offsets as shorts, format 1 full offsets as ints.
 */
public final class LocaTable {
    public IntList offsets = new IntList();
    public short locaFormat;

    public static LocaTable create(StreamReader reader, int length, boolean shortLocations) throws Exception {
        LocaTable table = new LocaTable();
        table.locaFormat = (short) (shortLocations ? 0 : 1);
        int count = (int) ((length & 0xFFFFFFFFL) / (shortLocations ? 2 : 4));
        for (int i = 0; i < count; i++) {
            table.offsets.add(shortLocations ? reader.readUInt16() * 2 : reader.readInt());
        }
        return table;
    }

    public final void write(CharStringWriter writer) throws Exception {
        for (int i = 0; i < this.offsets.count; i++) {
            if (this.locaFormat == 0) {
                writer.writeShort(this.offsets.get(i) / 2);
            } else {
                writer.writeInt(this.offsets.get(i));
            }
        }
    }

    public final byte[] toBytes() throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(0);
        try {
            write(new CharStringWriter(buffer));
            return buffer.toByteArray();
        } finally {
            buffer.close();
        }
    }
}
