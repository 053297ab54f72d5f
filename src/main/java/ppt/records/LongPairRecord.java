/*
 * Eight-byte record of type 0xF129 holding two unsigned 32-bit values; reading widens them to long
 * so values above 2^31 stay positive, and writing keeps only the low 32 bits.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class LongPairRecord extends Record {

    public LongPairRecord()
    {
        this.header.type = 0xF129;
    }

    public long firstValue;
    public long secondValue;

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32((int) this.firstValue);
        writer.writeInt32((int) this.secondValue);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.firstValue = reader.readUInt32();
        this.secondValue = reader.readUInt32();
    }
}
