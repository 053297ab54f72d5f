/*
 * Eight-byte record that passes 61460 and 0 to its base constructor and holds two unsigned 32-bit
 * values, widened to long on read and cut to their low 32 bits on write.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class LongPairAnchorRecord extends Record {

    public long startOffset;

    public long endOffset;


    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32((int) this.startOffset);
        writer.writeInt32((int) this.endOffset);
    }

    public LongPairAnchorRecord() {
        super(61460, (byte) 0);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.startOffset = reader.readUInt32();
        this.endOffset   = reader.readUInt32();
    }
}
