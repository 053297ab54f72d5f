package app.chart2;

/**
 * Flag set over bit positions 0 to 10. Bit 10 backs the hidden flag, and the rest are exposed by
 * number.
 */
public class  TextFlags extends ByteFlagSet implements ShapeFlags
{
    @Override
    public  void setHidden(boolean value)
    {
        // Hidden is bit 10, the highest position in FLAG_MASK.
        setBit((byte)10, value);
    }

    @Override
    public  boolean isBit1()
    {
        return isBitSet((byte)(1));
    }

    /**
     * The mask admits bits 0 through 10. Setters here only touch positions inside it.
     */
    public static final int FLAG_MASK = bitsOf((byte)0, (byte)1, (byte)2, (byte)3, (byte)4, (byte)5, (byte)6, (byte)7, (byte)8, (byte)9, (byte)10);

    public TextFlags()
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
    public  boolean isHidden()
    {
        return isBitSet((byte)(10));
    }
}
