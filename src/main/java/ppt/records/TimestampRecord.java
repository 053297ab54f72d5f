/*
 * Record of type 61761 with a 20-byte body. It holds three unsigned 32-bit times, then one word
 * written as zero and skipped on read, then a signed count.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class TimestampRecord extends Record {

    public TimestampRecord() {
        this.header.type = 61761;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // The times are held unsigned in longs, so masking to 32 bits before the int cast writes
        // back the same four bytes that were read.
        writer.writeInt32((int) (time1 & 0xFFFFFFFFL));
writer.writeInt32((int) (time2 & 0xFFFFFFFFL));
writer.writeInt32((int) (time3 & 0xFFFFFFFFL));
writer.writeInt32((int) 0L);
writer.writeInt32(count);
    }

    @Override
    public int getDataSize() {
        return 20;
    }

    public long time1;
    public long time2;
    public long time3;
    public int count;

    @Override
    public void readData(BinaryReader reader) {
time1 = reader.readUInt32();
time2 = reader.readUInt32();
time3 = reader.readUInt32();
reader.readUInt32();
count = reader.readInt32();
    }
}
