/*
 * Reads and writes a fixed 8-byte body of two unsigned 32-bit ids, minId then maxId, kept in longs
 * so values above 2^31 survive reading.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class DrawingGroup extends Record {
    public long minId;
    public long maxId;

    @Override
    public void writeData(BinaryWriter writer) {
        // The int casts keep the low 32 bits, so the read bytes are written back unchanged.
        writer.writeInt32((int) minId);
        writer.writeInt32((int) (maxId & 0xffffffffL));
    }

    public DrawingGroup() {
        super(61448, (byte) 0);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        minId = reader.readUInt32();
        maxId = reader.readUInt32();
    }
}
