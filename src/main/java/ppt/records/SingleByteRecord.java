/*
 * Record of type 3037 whose one-byte body holds an unsigned value.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SingleByteRecord extends Record {

    public SingleByteRecord() {
        this.header.type = 3037;
    }

    @Override
    public int getDataSize() {
        return 1;
    }

    public int value;

    @Override
    public void readData(BinaryReader reader) {
// The value read is 0 to 255. writeData keeps only the low 8 bits, so 300 is written as 44.
this.value = reader.readUnsignedByte() & 0xFF;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeByte((byte) (this.value & 0xFF));
    }
}
