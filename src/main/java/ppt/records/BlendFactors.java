/*
 * Holds a flag word that is passed to RecordBase with 703 and false, starting at 0 unless a value
 * is given, and lets callers set or clear bits 19, 18 and 2.
 */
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
        // The result is masked to unsigned 32 bits; for example, value 0 with true becomes 0x80000
        // and value 0x80004 with false becomes 4.
        this.value = 0xFFFFFFFFL & (value ? (this.value | 0x80000) : (this.value & ~0x80000));
    }

    public final void setBit18(boolean value)
    {
        this.value = 0xFFFFFFFFL & (value ? (this.value | 0x40000) : (this.value & ~0x40000));
    }

    public final void setBit2(boolean value)
    {
        this.value = 0xFFFFFFFFL & (value ? (this.value | 4L) : (this.value & ~4L));
    }
}
