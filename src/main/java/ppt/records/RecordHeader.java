package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The 8-byte header in front of every record: version (4 bits) and instance (12 bits) in the first
 * little-endian 16-bit word, then the record type (16 bits) and the length of the data (32 bits).
 */
public class RecordHeader {
    public int version;
    public short instance;
    public int type;
    public int length;

    public RecordHeader() {
    }

    public RecordHeader(BinaryReader reader) {
        read(reader);
    }

    public final void read(BinaryReader reader) {
        int versionAndInstance = reader.readUInt16();
        version = versionAndInstance & 0xF;
        instance = (short) (versionAndInstance >>> 4);
        type = reader.readUInt16();
        length = reader.readInt32();
    }

    public final void write(BinaryWriter writer) {
        writer.writeInt16((short) ((version & 0xF) | (instance << 4)));
        writer.writeInt16((short) type);
        writer.writeInt32(length);
    }

    public final int getType() {
        return type;
    }

    public final int getTypeCode() {
        return type;
    }

    public final void setType(int value) {
        type = value & 0xFFFF;
    }

    public final void setVersion(byte value) {
        version = value & 0xF;
    }

    public final int getLength() {
        return length;
    }
}
