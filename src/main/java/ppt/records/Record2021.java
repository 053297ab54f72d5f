/*
 * Four-byte record of type 2021 holding one signed 32-bit value, which is 0 until read.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class Record2021 extends Record {
    public int value;

    public Record2021() {
        this.header.type = 2021;

        this.value = 0;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.value = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.value);
    }
}
