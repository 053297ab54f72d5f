/*
 * Maps the ShapeFlags settings onto single bits of a ByteFlagSet. Locked is bit 0, selectable 1,
 * aspect 2, rotation 3, text 4, drawing 5, group 6, adjust 7, editable 8, printable 9 and hidden
 * 10. Each setter writes its bit with setBit, and each getter reads the same bit with isBitSet.
 */
package app.chart2;

/**
 * Flag set over bit positions 0 to 10. Bit 10 backs the hidden flag. The seven flags with getters
 * take bits 0-4, 6 and 7 and the three set-only flags bits 5, 8 and 9, each group in the order
 * ShapeFlags declares them.
 */
public class  TextFlags extends ByteFlagSet implements ShapeFlags
{
    @Override
    public  void setHidden(boolean value)
    {
        // The only flag beyond bit 9; isHidden reads this same bit.
        setBit((byte)10, value);
    }

    @Override
    public  boolean isSelectable()
    {
        return isBitSet((byte)(1));
    }

    /**
     * The mask covers bit 10 as well, so the hidden flag lies inside the set handed to the base
     * constructor.
     */
    public static final int FLAG_MASK = bitsOf((byte)0, (byte)1, (byte)2, (byte)3, (byte)4, (byte)5, (byte)6, (byte)7, (byte)8, (byte)9, (byte)10);

    public TextFlags()
    {
        super(FLAG_MASK);
    }

    @Override
    public  void setSelectable(boolean value)
    {
        setBit((byte)(1), value);
    }

    @Override
    public  void setDrawingLocked(boolean value)
    {
        setBit((byte)(5), value);
    }

    @Override
    public  void setRotationLocked(boolean value)
    {
        setBit((byte)(3), value);
    }

    @Override
    public  boolean isLocked()
    {
        return isBitSet((byte)(0));
    }

    @Override
    public  void setLocked(boolean value)
    {
        setBit((byte)(0), value);
    }

    @Override
    public  boolean isRotationLocked()
    {
        return isBitSet((byte)(3));
    }

    @Override
    public  void setTextLocked(boolean value)
    {
        setBit((byte)(4), value);
    }

    @Override
    public  boolean isTextLocked()
    {
        return isBitSet((byte)(4));
    }

    @Override
    public  void setGroupLocked(boolean value)
    {
        setBit((byte)(6), value);
    }

    @Override
    public  boolean isAdjustLocked()
    {
        return isBitSet((byte)(7));
    }

    @Override
    public  void setAdjustLocked(boolean value)
    {
        setBit((byte)(7), value);
    }

    @Override
    public  boolean isGroupLocked()
    {
        return isBitSet((byte)(6));
    }

    @Override
    public  void setEditable(boolean value)
    {
        // Editable and printable have no getter in this class.
        setBit((byte)(8), value);
    }

    @Override
    public  void setPrintable(boolean value)
    {
        setBit((byte)(9), value);
    }

    @Override
    public  void setAspectLocked(boolean value)
    {
        setBit((byte)(2), value);
    }

    @Override
    public  boolean isAspectLocked()
    {
        return isBitSet((byte)(2));
    }

    @Override
    public  boolean isHidden()
    {
        return isBitSet((byte)(10));
    }
}
