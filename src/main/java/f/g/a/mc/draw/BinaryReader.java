/*
 * Wraps a DataReader and reads single bytes from it, either as a short or as an offset size of 1
 * to 4 bytes.
 */
package f.g.a.mc.draw;

public class BinaryReader
{
    public BinaryReader(DataReader source)
    {
        this.source = source;
    }

    public short readShort() throws Exception
    {
        return (short)this.source.readByte();
    }

    public short readBytesPerEntry() throws Exception
    {
        short size = (short)(this.source.readByte() & 0xff);
        assert size >= 1 && size <= 4;
        return size;
    }

    public DataReader source;
}
