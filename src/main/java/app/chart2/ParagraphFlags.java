/*
 * Flag set over bit positions 0 to 9. Each ConnectorLockFlags accessor reads or writes the bit its
 * number names: setBit1 and isBit1 use bit 1, and so on. Bits 0 to 4, 6 and 7 have a getter and a
 * setter. Bits 5, 8 and 9 have setters only.
 */
package app.chart2;

public class  ParagraphFlags extends ByteFlagSet implements ConnectorLockFlags
{
    @Override
    public  boolean isBit1()
    {
        return isBitSet((byte)(1));
    }

    /**
     * Mask of bits 0 through 9, one for each accessor number; the constructor passes it to
     * ByteFlagSet.
     */
    public static final int FLAG_MASK = bitsOf(
            (byte)0,
            (byte)1,
            (byte)2,
            (byte)3,
            (byte)4,
            (byte)5,
            (byte)6,
            (byte)7,
            (byte)8,
            (byte)9);

    /**
     * Every instance starts with the same ten-bit mask.
     */
    public ParagraphFlags()
    {
        super(FLAG_MASK);
    }

    @Override
    public  void setBit1(boolean value)
    {
        setBit((byte)(1), value);
    }

    @Override
    public  void setBit5(boolean value)
    {
        setBit((byte)(5), value);
    }

    @Override
    public  void setBit3(boolean value)
    {
        setBit((byte)(3), value);
    }

    @Override
    public  boolean isBit0()
    {
        return isBitSet((byte)(0));
    }

    @Override
    public  void setBit0(boolean value)
    {
        setBit((byte)(0), value);
    }

    @Override
    public  boolean isBit3()
    {
        return isBitSet((byte)(3));
    }

    @Override
    public  boolean isBit7()
    {
        return isBitSet((byte)(7));
    }

    @Override
    public  void setBit7(boolean value)
    {
        setBit((byte)(7), value);
    }

    @Override
    public  boolean isBit6()
    {
        return isBitSet((byte)(6));
    }

    @Override
    public  void setBit8(boolean value)
    {
        setBit((byte)(8), value);
    }

    @Override
    public  void setBit9(boolean value)
    {
        setBit((byte)(9), value);
    }

    @Override
    public  void setBit2(boolean value)
    {
        setBit((byte)(2), value);
    }

    @Override
    public  boolean isBit2()
    {
        return isBitSet((byte)(2));
    }

    @Override
    public  void setBit4(boolean value)
    {
        setBit((byte)(4), value);
    }

    @Override
    public  boolean isBit4()
    {
        return isBitSet((byte)(4));
    }

    @Override
    public  void setBit6(boolean value)
    {
        setBit((byte)(6), value);
    }
}
