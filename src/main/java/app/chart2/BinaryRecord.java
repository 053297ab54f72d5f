package app.chart2;

public class BinaryRecord implements MetricSource
{
    public ValueHolder5 attributes;
    public byte type;
    public byte size;
    public byte flags;
    public long value;

    @Override
    public byte getFlag()
    {
        return flags;
    }

    @Override
    public byte getSize()
    {
        return size;
    }

    @Override
    public byte getType()
    {
        return type;
    }

    @Override
    public long getTimestamp()
    {
        return value;
    }

    public BinaryRecord()
    {
        attributes = new ValueHolder5();
    }

    /**
     * The parameter order is flags, size, type. This is not the order the fields are declared in.
     * getFlag() returns flags, and getTimestamp() returns value.
     */
    public BinaryRecord(byte f, byte s, byte p, long v, boolean e)
    {
        attributes = new ValueHolder5();
        type = p;
        size = s;
        flags = f;
        value = v;
        attributes.enabled = e;
    }
}
