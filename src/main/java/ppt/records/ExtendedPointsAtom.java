/*
 * 8-byte record of type 0xFAF holding two unsigned 32-bit values, start then end, widened to long
 * on read and masked to 32 bits on write.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ExtendedPointsAtom extends Record
{
    public long start;
    public long end;

    public ExtendedPointsAtom()
    {
        header.setType(0xFAF);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(start & 0xFFFFFFFFL));
        writer.writeInt32((int)(end & 0xFFFFFFFFL));
    }

    @Override
    public int getDataSize()
    {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        start = reader.readUInt32();
        end = reader.readUInt32();
    }
}
