package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;

/**
 * Holds a preferred width as an int. RELATIVE stores percent times 50, so ofRelative(12.5) stores
 * 625. INCHES stores twentieths, so a value of 30 reads back as 1.5.
 */
public final class PreferredWidth
{
    private static final double MaxInchesWidth = 1584;
    private static final double MaxPercentWidth = 600;

    public static PreferredWidth AUTO = new PreferredWidth(PreferredWidth.Types.AUTO, 0);
    /**
     * Shared instance, also returned by ofAbsoluteInt(0). Its fields are public, so a change to
     * them affects every user.
     */
    public static PreferredWidth ZERO = new PreferredWidth(PreferredWidth.Types.INCHES, 0);
           
    // Statics ----------------------------------------------------------------------

    public static PreferredWidth ofRelative(double value)
    {
        return new PreferredWidth(PreferredWidth.Types.RELATIVE, MathUtil2.round(value*50));
    }
    
    public static PreferredWidth ofAbsolute(double value)
    {
        return new PreferredWidth(PreferredWidth.Types.INCHES, FontUtils.toTwentieths(value));
    }
    
    public static PreferredWidth ofAbsoluteInt(int value)
    {
        if(value == 0) return ZERO;
        return new PreferredWidth(PreferredWidth.Types.INCHES, value);
    }
    
    /// <summary> Converts percent to preferred width. </summary>
    /// <param name="percent"> The percent value to convert.  </param>
    /// <returns> The preferred width. </returns>
    public static PreferredWidth ofPercent(double percent)
    {
        ChartXmlWriter.clampValue(percent, 0, 0, MaxPercentWidth, MaxPercentWidth, true, "percent");

        return ofRelative(percent);
    }

    /**
     * Keeps a percent within 0 to 600.
     */
    public static double clampPercent(double value)
    {
        return MathUtil2.clamp(value, 0, MaxPercentWidth);
    }

    /**
     * Keeps a width within 0 to 1584, in the same unit as the caller passes in.
     */
    public static double clampTwips(double value)
    {
        return MathUtil2.clamp(value, 0, MaxInchesWidth);
    }
    
    static final class Types
    {
        final static int AUTO = 1;
        final static int RELATIVE = 2;
        final static int INCHES = 3;
    }
    
    // Fields -----------------------------------------------------------------------
    
    /// <summary> Type of the preferred width. </summary>
    public int kind;
    
    /// <summary> Effective width type; a type of 0 is treated as Auto. </summary>
    public int effectiveKind;
    
    /// <summary> The value of the preferred width in a range depending on <see cref="Kind"/>. </summary>
    public int value;

    /// <summary> Creates new instance.  </summary>
    /// <param name="kind"> The width definition. </param>
    /// <param name="value"> The value associated with the width definition. </param>
    public PreferredWidth(int kind, int value)
    {
        this.kind = kind;
        // A kind of 0 is treated as AUTO for comparison, hashing and conversion, while kind keeps
        // the raw value.
        effectiveKind = kind == 0 ? Types.AUTO : kind;
        this.value = value;
    }

    /// <summary> Compares the effective type and value with another <see cref="PreferredWidth"/>. </summary>
    /// <param name="other"> The <see cref="PreferredWidth"/> to compare this instance to.  </param>
    /// <returns> true if the PreferredWidths are identical, otherwise false.  </returns>
    public final boolean sameAs(PreferredWidth other)
    {
        // A null other is never equal.
        if(RuntimeHelpers.isSameRef(null, other)) return false;
        if(RuntimeHelpers.isSameRef(this, other)) return true;

        return other.effectiveKind == effectiveKind && other.value == value;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(RuntimeHelpers.isSameRef(null, obj)) return false;
        if(RuntimeHelpers.isSameRef(this, obj)) return true;

        // Requires the exact class, so equals stays symmetric with sameAs.
        if(obj.getClass() != PreferredWidth.class) return false;

        return sameAs((PreferredWidth)obj);
    }

    @Override
    public final int hashCode()
    {
        // Uses the same fields as sameAs, so equal widths always hash alike.
        return effectiveKind*397 ^ value;
    }

    public final boolean isAbsolute()
    {
        return effectiveKind == Types.INCHES;
    }

    public final boolean isPercent()
    {
        return effectiveKind == Types.RELATIVE;
    }

    public final boolean isFixed()
    {
        return isAbsolute();
    }

    /** The percent of a relative width (stored in fiftieths of a percent). */
    public final double getPercent()
    {
        return value / 50.0;
    }
    
    public final boolean isAuto()
    {
        // A zero or negative value also counts as auto, so ZERO reports true here.
        return effectiveKind == Types.AUTO || value <= 0;
    }

    public final double getWidth()
    {
        switch(effectiveKind)
        {
            case Types.RELATIVE:
                return value/50.0;
            case Types.INCHES:
                return value/20.0;
            case Types.AUTO:
                return 0;
            default:
                // Reached only if effectiveKind holds an unknown non-zero type.
                throw new IllegalStateException("Unknown preferred width type.");
        }
    }

    /** A width read from a DOC modifier counts only in twips (unit 3). */
    public final boolean isValid()
    {
        return kind == Types.INCHES;
    }

    public final boolean hasValue()
    {
        return value > 0;
    }

    @Override
    public final String toString()
    {
        switch(effectiveKind)
        {
            case Types.AUTO:
                return "Auto";
            case Types.INCHES:
                // Prints the stored twentieths as they are, not divided by 20.
                return NumberFormats.toDecimalString(value);
            case Types.RELATIVE:
                // Percent is printed from the unscaled value, so 625 prints as 12.5 with two
                // decimals and a "%".
                return NumberFormats.formatTwoDecimals(getWidth()) + "%";
            default:
                return super.toString();
        }
    }

    public int getValue() {
        return value;
    }

    public static PreferredWidth of(int value)
    {
        return ofAbsoluteInt(value);
    }
}
