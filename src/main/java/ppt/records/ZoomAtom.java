/*
 * Reads and writes a 4-byte type-1052 record holding zoomLevel as an unsigned 32-bit value in a
 * long; writing keeps only its low 32 bits.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ZoomAtom extends Record {
    public long zoomLevel;

    public ZoomAtom() {
        this.header.type = 1052;
    }

    @Override
    public void writeData(BinaryWriter stream) {
        stream.writeInt32((int) (this.zoomLevel & 0xffffffffL));
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.zoomLevel = reader.readUInt32();
    }
}
