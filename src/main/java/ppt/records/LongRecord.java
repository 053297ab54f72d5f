/*
 * Four-byte record of type 0xFD3 holding one unsigned 32-bit value.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class LongRecord extends Record {

    public long value;

    public LongRecord() {
        this.header.type = 0xFD3;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Masking keeps the low 32 bits, so 4294967295, read from four 0xFF bytes, writes the same
        // four bytes back.
        writer.writeInt32((int)(this.value & 0xFFFF_FFFFL));
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.value = reader.readUInt32();
    }
}
