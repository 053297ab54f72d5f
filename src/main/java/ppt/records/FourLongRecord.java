/*
 * Record of type 61726 with four unsigned 32-bit fields, 16 bytes in all. The fields are held in
 * longs, so values above Integer.MAX_VALUE stay positive after a read.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class FourLongRecord extends Record {
    public long value1;
    public long value2;
    public long value3;
    public long value4;

    @Override
    public void writeData(BinaryWriter writer) {
        // Each long is cast to int, which keeps its low 32 bits, so a value read as 4294967295 is
        // written back as the same four bytes.
        writer.writeInt32((int) value1);
writer.writeInt32((int) value2);
writer.writeInt32((int) value3);
writer.writeInt32((int) value4);
    }

    public FourLongRecord() {
        super(61726, (byte) 0);
    }

    public FourLongRecord(long value1, long value2, long value3, long value4) {
        super(61726, (byte) 0);
this.value1 = value1;
this.value2 = value2;
this.value3 = value3;
this.value4 = value4;
    }

    @Override
    public int getDataSize() {
return 16;
    }

    @Override
    public void readData(BinaryReader reader) {
this.value1 = reader.readUInt32();
this.value2 = reader.readUInt32();
this.value3 = reader.readUInt32();
this.value4 = reader.readUInt32();
    }
}
