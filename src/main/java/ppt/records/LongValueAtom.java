/*
 * 4-byte record of type 0x41D holding one unsigned 32-bit value. readUInt32 yields it as a long
 * and writing masks it back, so 0xFFFFFFFF round-trips.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class LongValueAtom extends Record
{
    public long value;

    public LongValueAtom()
    {
        header.setType(0x41D);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(value & 0xFFFFFFFFL));
    }

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        value = reader.readUInt32();
    }
}
