/*
 * Record of type 4035, version 1, whose 24-byte body is six 32-bit words. The constructor sets the
 * five fields to 1, 0, 0, 4 and 0.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class HeaderRecord2 extends Record {

    public HeaderRecord2() {
        this.header.type = 4035;
this.header.version = 1;

this.value1 = 1;
this.value2 = 0;
this.value3 = 0;
this.value4 = 4;
this.value5 = 0;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(value1);
writer.writeInt32(value2);
// value3 and value5 are read unsigned into longs, so the mask keeps their low 32 bits when they
// are written back.
writer.writeInt32((int) (value3 & 0xFFFFFFFFL));
writer.writeInt32(value4);
writer.writeInt32((int) (value5 & 0xFFFFFFFFL));
// The sixth word is always this constant; readData reads it and drops it.
writer.writeInt32(8015616);
    }

    @Override
    public int getDataSize() {
return 24;
    }

    public int value1;
    public int value2;
    public long value3;
    public int value4;
    public long value5;

    @Override
    public void readData(BinaryReader reader) {
this.value1 = reader.readInt32();
this.value2 = reader.readInt32();
this.value3 = reader.readUInt32();
this.value4 = reader.readInt32();
this.value5 = reader.readUInt32();
reader.readInt32();
    }
}
