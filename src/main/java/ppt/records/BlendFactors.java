package ppt.records;

public class BlendFactors extends RecordBase
{
    public BlendFactors()
    {
        super(703, false, 0L);
    }

    public BlendFactors(long value)
    {
        super(703, false, value);
    }

    public final void setBit19(boolean value)
    {
        flags = 0xFFFFFFFFL & (value ? (flags | 0x80000) : (flags & ~0x80000));
    }

    public final void setBit18(boolean value)
    {
        flags = 0xFFFFFFFFL & (value ? (flags | 0x40000) : (flags & ~0x40000));
    }

    public final void setBit2(boolean value)
    {
        flags = 0xFFFFFFFFL & (value ? (flags | 4L) : (flags & ~4L));
    }
}
