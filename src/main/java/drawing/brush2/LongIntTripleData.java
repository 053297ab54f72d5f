/*
 * Optional data of two longs and an int, compared field by field with exact runtime-type matching.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

public class LongIntTripleData extends OptionalData
{
	public long first;
	public long second;
	public int third;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		
		return first == ((LongIntTripleData) obj).first && second == ((LongIntTripleData)obj).second && third == ((LongIntTripleData)obj).third;
	}

	@Override
	public int hashCode()
	{
		// Longs are narrowed to int, so values differing only above bit 31 hash alike though
		// equals separates them.
		return (((((int) first * 397) ^ (int) second) * 397) ^ third);
	}

	@Override
	public int size()
	{
		// Constant 12, not derived from the Java field widths.
		return 12;
	}
}
