package app.codec2;

import java.util.ArrayList;

/**
 * The PostScript table ('post'). Version 2 tables also carry the glyph name indexes and the names
 * of their own (indexes from 258 on).
 */
public final class PostTable {
    public int version;
    public int italicAngleFixed;
    public float italicAngle;
    public short underlinePosition;
    public short underlineThickness;
    public int isFixedPitch;
    public int minMemType42;
    public int maxMemType42;
    public int minMemType1;
    public int maxMemType1;
    public int numGlyphs;
    public int[] glyphNameIndex = new int[0];
    public ArrayList<String> glyphNames = new ArrayList<>();

    public PostTable(StreamReader reader, long length) throws Exception {
        this.version = reader.readInt();
        this.italicAngleFixed = reader.readInt();
        this.italicAngle = this.italicAngleFixed / 65536f;
        this.underlinePosition = reader.readShort();
        this.underlineThickness = reader.readShort();
        this.isFixedPitch = reader.readInt();
        this.minMemType42 = reader.readInt();
        this.maxMemType42 = reader.readInt();
        this.minMemType1 = reader.readInt();
        this.maxMemType1 = reader.readInt();
        if (this.version != 0x20000) {
            return;
        }
        this.numGlyphs = reader.readUInt16();
        this.glyphNameIndex = new int[this.numGlyphs];
        for (int i = 0; i < this.numGlyphs; i++) {
            this.glyphNameIndex[i] = reader.readUInt16();
        }
        long left = length - 34 - 2L * this.numGlyphs;
        while (left > 0) {
            int nameLength = reader.readByte() & 0xFF;
            this.glyphNames.add(new String(reader.readChars(nameLength)));
            left -= nameLength + 1;
        }
    }

    public final byte[] toBytes() throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(0);
        CharStringWriter writer = new CharStringWriter(buffer);
        writer.writeInt(this.version);
        writer.writeInt(this.italicAngleFixed);
        writer.writeShort(this.underlinePosition);
        writer.writeShort(this.underlineThickness);
        writer.writeInt(this.isFixedPitch);
        writer.writeInt(this.minMemType42);
        writer.writeInt(this.maxMemType42);
        writer.writeInt(this.minMemType1);
        writer.writeInt(this.maxMemType1);
        if (this.version == 0x20000) {
            writer.writeShort(this.numGlyphs);
            for (int index : this.glyphNameIndex) {
                writer.writeShort(index);
            }
            for (String name : this.glyphNames) {
                writer.writeByte((byte) name.length());
                for (int i = 0; i < name.length(); i++) {
                    writer.writeByte((byte) name.charAt(i));
                }
            }
        }
        return buffer.toByteArray();
    }
}
