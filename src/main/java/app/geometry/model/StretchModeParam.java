/*
 * Record holding a stretch mode as an int, compared and hashed by value over the inherited record
 * state. toString shows the mode by name through EnumFormatter with the StretchMode constants.
 */
package app.geometry.model;

import gdi.constants.StretchMode;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Record holding a stretch mode.
 */
public class StretchModeParam
    extends AbstractRecord
{
    /**
     * One of the values from {@link StretchMode}.
     */
    public int stretchMode;

    @Override
    public boolean equals(Object obj)
    {
        boolean result;
        StretchModeParam other;

        result = false;
        // Null gives false and identity gives true. Otherwise the object types must match exactly
        // before the cast.
        if (!ValueConverter.referenceEquals(null, obj))
            if (ValueConverter.referenceEquals(this, obj))
                result = true;
            else {
                if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
                    result = false;
                else {
                    other = (StretchModeParam) obj;
                    // The superclass must match through matches before the mode is compared as a
                    // plain int.
                    result =
                        super.matches(other)
                        && this.stretchMode == other.stretchMode;
                }
            }
        return result;
    }

    @Override
    public String toString()
    {
        return StringUtils.format("{0}, StretchMode: {1}",
            super.toString(),
            EnumFormatter.formatEnum(StretchMode.class, this.stretchMode));
    }

    public StretchModeParam(RecordHeader source)
    {
        super(source);
    }

    @Override
    public int hashCode()
    {
        // The whole stretchMode value is XORed into the superclass hash scaled by 397, with no
        // masking.
        return super.hashCode() * 397 ^ this.stretchMode;
    }
}
