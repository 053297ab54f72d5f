/*
 * 12-byte record of type 0x400, version 2, holding an unsigned 32-bit offset and two signed ints,
 * flags and count. count starts at 2 until a read replaces it.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class TextBytesAtom extends Record
{
    public long offset;
    public int flags;
    public int count;

    public TextBytesAtom()
    {
        count = 2;
        header.setVersion((byte)2);
        header.setType(0x400);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(offset & 0xFFFFFFFFL));
        writer.writeInt32(flags);
        writer.writeInt32(count);
    }

    @Override
    public int getDataSize()
    {
        return 12;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        offset = reader.readUInt32();
        flags = reader.readInt32();
        count = reader.readInt32();
    }
}
