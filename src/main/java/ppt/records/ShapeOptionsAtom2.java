/*
 * Reads and writes an 8-byte record body made of an unsigned 32-bit value, 16 bits of flags and a
 * 16-bit trailer, with bit helpers for flags 1, 2 and 4.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ShapeOptionsAtom2 extends Record
{
    public long timestamp;
    public int flags;
    /**
     * Used only when the record is built rather than read, because readData replaces it.
     */
    public int trailer=12298;

    @Override
    public void writeData(BinaryWriter writer)
    {
        // The narrowing casts keep only the low 32 or 16 bits, the same widths readData reads.
        writer.writeInt32((int)timestamp);
        writer.writeInt16((short)flags);
        writer.writeInt16((short)trailer);
    }

    @Override
    public int getDataSize()
    {
        return 8;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        timestamp = reader.readUInt32();
        flags = 0xFFFF & reader.readUInt16();
        trailer = reader.readUInt16();
    }

    public final boolean isFlag2()
    {
        return (flags & 2) == 2;
    }

    public final void setFlag2(boolean value)
    {
        flags = value ? flags | 2 : flags & 0xFFFFFFFD;
    }

    public final void setFlag1(boolean value)
    {
        flags = value ? flags | 1 : flags & 0xFFFFFFFE;
    }

    public final void setFlag4(boolean value)
    {
        flags = value ? flags | 4 : flags & 0xFFFFFFFB;
    }
}
