/*
 * Wraps one int as a key: equals and hashCode use only value, so two instances with equal values
 * match in hash maps, and toString formats value with the invariant culture.
 */
package font.opentype.layout;

import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import app.registry.ObjectConverter;

public class LookupSubtable extends IdentityKey
{
    /**
     * Shared and not final, and value is public, so writing ZERO.value changes its hash and
     * equality for every holder.
     */
    public static LookupSubtable ZERO = new LookupSubtable(0);

    public int value;

    public LookupSubtable(int value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return ValueConverter.formatIntWithStyle(this.value, CultureInfo.invariantCulture);
    }

    @Override
    public boolean equals(Object obj)
    {
        LookupSubtable other = ObjectConverter.castOrNull(obj, LookupSubtable.class);
        return (other != null && this.value == other.value);
    }

    @Override
    public int hashCode()
    {
        return this.value;
    }

}
