/*
 * Record of type 11009 whose 4-byte body is one unsigned 32-bit value. The value is held in a
 * long, defaults to 1, and is written back as its low 32 bits.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class UnitAtom  extends AbstractAtomBase
{
    public UnitAtom()
    {
        header.type = 11009;
        value = (long)(1) & 0xFFFFFFFFL;
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(value & 0xFFFFFFFFL));
    }


    public long value;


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
