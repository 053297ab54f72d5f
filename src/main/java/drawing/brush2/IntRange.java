/*
 * Holds a first value and a length as an 8-byte record. Equality needs exactly the same runtime
 * class and both values equal.
 */
package drawing.brush2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public class IntRange extends ObjectRecord
{
	public int first;
	public int length;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
			return false;
		IntRange range = (IntRange)o;
		return this.first == range.first && this.length == range.length;
	}

	@Override
	public int size()
	{
		return 8;
	}

	@Override
	public int hashCode()
	{
		// For example, first 1 and length 2 hash to 397 ^ 2 = 399.
		return this.first * 397 ^ this.length;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("First: {0}, Length: {1}", this.first, this.length);
	}
}
