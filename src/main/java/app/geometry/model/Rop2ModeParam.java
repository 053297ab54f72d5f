/*
 * Record holding a raster-operation mode as an int, with value equality and hashing. toString
 * renders the mode through EnumFormatter against RasterOperation instead of as a bare number.
 */
package app.geometry.model;

import app.draw.constants.RasterOperation;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class Rop2ModeParam
    extends AbstractRecord
{
    public int rop2Mode;

    @Override
    public boolean equals(Object obj)
    {
        boolean result;
        Rop2ModeParam other;

        result = false;
        if (!ValueConverter.referenceEquals(null, obj))
            if (ValueConverter.referenceEquals(this, obj))
                result = true;
            else {
                if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
                    result = false;
                else {
                    other = (Rop2ModeParam) obj;
                    // The superclass state is compared through matches, then the mode is compared
                    // as a plain int.
                    result =
                        super.matches(other)
                        && rop2Mode == other.rop2Mode;
                }
            }
        return result;
    }

    @Override
    public String toString()
    {
        return StringUtils.format("{0}, Rop2Mode: {1}",
            super.toString(),
            EnumFormatter.formatEnum(RasterOperation.class, rop2Mode));
    }

    public Rop2ModeParam(RecordHeader source)
    {
        super(source);
    }

    @Override
    public int hashCode()
    {
        // Only the low 16 bits of rop2Mode reach the hash, so 0x10005 and 0x5 hash alike. This
        // stays consistent with equals, because equal modes always share those bits.
        return super.hashCode() * 397
            ^ (this.rop2Mode & 0xFFFF);
    }
}
