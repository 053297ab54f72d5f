/*
 * A comparable value whose identity is its StyleCopy properties. copy clones the object and
 * replaces properties with that StyleCopy's own copy; equals adds a null-safe properties
 * comparison to the base check.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class PropertySet4 extends ComparableValue implements Cloneable
{
	@Override @SuppressWarnings("MethodDoesntCallSuperMethod")
    public final ComparableValue copy()
	{
        try
        {
			PropertySet4 result = (PropertySet4)this.clone();
			result.properties = (StyleCopy)this.properties.copy();
			return result;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
		if (!super.equals(obj))
			return false;

		PropertySet4 other = (PropertySet4)obj;
		return ChartXmlWriter.equalsOrBothNull(other.properties, this.properties);
    }

    @Override
    public final int hashCode()
    {
		// getValue always returns 0, so the hash is just the properties' hash code.
		return this.getValue() ^ this.properties.hashCode();
    }

    @Override
    public final int getValue()
    {
		return 0;
    }

	public StyleCopy properties = new StyleCopy();
}
