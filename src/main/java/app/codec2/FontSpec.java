package app.codec2;

public final class FontSpec
{
    public boolean hasOutline;
    public int weight;
    public boolean hasShadow;
    public int flags;
    public String family;
    public int size;

    public final boolean isStyled() {
        // True only when bold, shadow and outline are all set.
        return this.isBold() && this.hasShadow && this.hasOutline;
    }
    
    public final boolean isBold() {
        // Bold is the lowest bit of flags; odd negative values count too, since % keeps the sign.
        return flags % 2 != 0;
    }
    
    
    public FontSpec(String familyName, int fontSet, int fontSize)
    {
        flags = fontSet;
        family = familyName;
        size = fontSize;
    }

    public FontSpec(String familyName, int fontSet)
    {
        flags = fontSet;
        family = familyName;
        size = 0;
    }


    /** The bidi class of the run's first character. */
    public int charType;
    public boolean mirrored;

    /** Whether the run's level (kept in flags) is odd, so it reads right to left. */
    public final boolean isRightToLeft() {
        return flags % 2 != 0;
    }

    public final boolean isReversed() {
        return isRightToLeft();
    }
}
