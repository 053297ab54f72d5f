/*
 * Reads and writes a 4-byte type-4050 record holding one signed 32-bit scale; a new instance
 * carries header instance 3.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideViewInfoAtom extends Record {
    public int scale;

    public SlideViewInfoAtom() {
        this.header.type = 4050;
        this.header.instance = 3;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.scale = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.scale);
    }
}
