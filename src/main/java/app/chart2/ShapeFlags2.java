package app.chart2;

/**
 * Represents a set of flag values that describe character, border, or background formatting properties using the Flags pattern.
 */
public class ShapeFlags2 extends ByteFlagSet implements FlagSet {

    /**
     * Specifies which bits of the value are defined for text flag.
     */
    public static final int flagMask = ByteFlagSet.bitsOf((byte) 0, (byte) 13, (byte) 1, (byte) 3, (byte) 4, (byte) 5);

    /**
     * Initializes a new instance of the {@link ShapeFlags2} class.
     *
     */
    public ShapeFlags2() {
        // The mask defines bits 0, 1, 3, 4, 5 and 13; bits outside it are not part of this flag
        // set.
        super(flagMask);
    }

    /**
     * Gets a value indicating whether text is bold.
     *
     * @return Returns true, if text is bold.
     */
    @Override
    public boolean isBold() {
        return isBitSet((byte) 1);
    }

    /**
     * Sets a value indicating whether text is bold.
     *
     * @param value True, if text is bold.
     */
    @Override
    public void setBold(boolean value) {
        // Bold is kept in bit 1, underline in bit 3 and shadow in bit 4.
        setBit((byte) 1, value);
    }

    @Override
    public void setItalic(boolean value) {
        setBit((byte) 5, value);
    }

    @Override
    public void setUnderline(boolean value) {
        setBit((byte) 3, value);
    }

    /**
     * Gets a value indicating whether text is italic.
     *
     * @return Returns true, if text is italic.
     */
    @Override
    public boolean isItalic() {
        return isBitSet((byte) 0);
    }

    @Override
    public void setStrikeThrough(boolean value) {
        setBit((byte) 0, value);
    }

    /**
     * Gets a value indicating whether text is underlined.
     *
     * @return Returns true, if text is underlined.
     */
    @Override
    public boolean isUnderline() {
        return isBitSet((byte) 3);
    }

    @Override
    public void setShadow(boolean value) {
        setBit((byte) 4, value);
    }

    /**
     * Gets a value indicating whether text has shadow emboss.
     *
     * @return Returns true, if text has shadow emboss.
     */
    @Override
    public boolean isShadow() {
        return isBitSet((byte) 4);
    }

    @Override
    public void setVisible(boolean value) {
        // Visibility is kept in bit 13, the highest bit in the mask.
        setBit((byte) 13, value);
    }
}
