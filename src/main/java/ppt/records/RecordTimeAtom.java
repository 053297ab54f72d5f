/*
 * An 8-byte record of type 61754: a signed 32-bit time followed by an unsigned 32-bit offset held
 * in a long.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class RecordTimeAtom extends Record {
    public int time;
    public long offset;

    public RecordTimeAtom() {
        header.type = 61754;
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        binaryWriter.writeInt32(time);
        // Masking keeps the offset's low 32 bits, matching how readData widens it.
        binaryWriter.writeInt32((int) (offset & 4294967295L));
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        time = binaryReader.readInt32();
        offset = binaryReader.readUInt32();
    }
}
