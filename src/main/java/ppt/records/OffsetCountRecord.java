/*
 * Eight-byte record of type 0x1013, version 1 and instance 1, holding an unsigned 32-bit offset
 * and a signed 32-bit count; DrawingContainer creates one by default.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class OffsetCountRecord extends Record {

    public long offset;


    public int count;

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32((int) this.offset);
        writer.writeInt32(this.count);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    public OffsetCountRecord() {
        this.header.type = 0x1013;

        this.header.instance = 1;

        this.header.version = 1;
    }

    @Override
    public void readData(BinaryReader reader) {
        // The offset is read unsigned into a long while the count stays a signed int.
        this.offset = reader.readUInt32();
        this.count  = reader.readInt32();
    }
}
