/*
 * Base for records of type 0xF142 and version 0, stored as a one-byte kind followed by a byte
 * payload.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * Records of this kind carry a byte array payload.
 */
abstract public class RawBytesRecord extends Record {
    public RawBytesRecord()
    {
        this.header.type = 0xF142;
        this.header.version = 0;
    }

    public byte   kind;
    public byte[] payload;

    @Override
    public void readData(BinaryReader reader) {
        this.kind = reader.readByte();
        // The payload takes the rest of the record, so a header length of 5 gives 4 payload bytes;
        // the length must be at least 1.
        this.payload = reader.readBytes(this.header.length - 1);
    }

    @Override
    public int getDataSize() {
        return this.payload.length + 1;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeByte(this.kind);
        writer.writeBytes(this.payload);
    }
}
