package compression.lzw;

import app.wmf.math.ValueConverter;
import app.registry.BaseValue;

/// <summary>
/// String table entry class for the LZW algorithm
/// </summary>
public class LzwEntry extends BaseValue
{
    /// <summary>
    /// First byte of this string.
    /// </summary>
    public byte lastByte;

    /// <summary>
    /// Last byte of this string.
    /// </summary>
    public byte byteValue;

    /// <summary>
    /// Offset back from this entry to the entry of the prefix string.
    /// </summary>
    public int prefixOffset;

    /// <summary>
    /// Number of bytes in this string after its first byte.
    /// </summary>
    public int length;

    /**
     * Indicates whether this instance and a specified object are equal.
     * @param obj Another object to compare to.
     * @return <default>true</default>, if obj and this instance are the same type and represent the same value;
     * otherwise, <default>false</default>.
     */
    @Override
    public boolean equals(Object obj)
    {
        // A null argument fails the assertion when assertions are enabled; otherwise it returns
        // false.
        assert obj != null;

        if (ValueConverter.referenceEquals(null, obj))
            return false;
        if (ValueConverter.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof LzwEntry))
            return false;
        LzwEntry value = (LzwEntry)obj;

        return value.lastByte == lastByte &&
                value.byteValue == byteValue &&
                value.prefixOffset == prefixOffset &&
                value.length == length;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /// <summary>
    /// Returns a hash code for this entry, combined from all fields.
    /// </summary>
    /// <returns>Hash code for this object.</returns>
    @Override
    public int hashCode()
    {
        int hashCode = lastByte;
        hashCode = (hashCode * 31) + byteValue;
        hashCode = (hashCode * 31) + prefixOffset;
        // Uses the same four fields as equals, so equal entries hash alike.
        hashCode = (hashCode * 31) + length;
        return hashCode;
    }

    @Override
    public Object copyValue()
    {
        return copy();
    }

    public LzwEntry copy()
    {
        LzwEntry result = new LzwEntry();
        copyTo(result);
        return result;
    }

    /**
     * Copies all four fields. The decoder walks chains in a scratch copy so that table entries are
     * not overwritten.
     */
    public void copyTo(LzwEntry result)
    {
        result.lastByte = this.lastByte;
        result.byteValue = this.byteValue;
        result.prefixOffset = this.prefixOffset;
        result.length = this.length;
    }
}
