/*
 * Three 16-bit values, read from and written to a binary stream in the order first, second, third.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class ShortTriple2 implements Writable
{
    public int first;
    public int second;
    public int third;

    @Override
    public final void writeTo(DataWriter target) throws Exception
    {
        target.writeShort((short)this.first);
        target.writeShort((short)this.second);
        target.writeShort((short)this.third);
    }

    public ShortTriple2(BinaryReader2 reader) throws Exception
    {
        this.first = reader.readShort() & 0xFFFF;
        this.second = reader.readShort() & 0xFFFF;
        // Unlike the first two, third is not masked, so it keeps its sign: 0xFFFF reads as -1
        // rather than 65535. writeTo emits the same 16 bits either way.
        this.third = reader.readShort();
    }

    public ShortTriple2()
    {
    }
}
