/*
 * Optional data of three ints, equal only to an object of the same runtime type with matching
 * fields.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

public class IntTripleData extends OptionalData
{
	public int first;
	public int second;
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
		return first == ((IntTripleData) obj).first && second == ((IntTripleData)obj).second && third == ((IntTripleData)obj).third;
	}

	@Override
	public int hashCode()
	{
		// For example 1, 2, 3 give 397 ^ 2 = 399, then 399 * 397 = 158403, then 158403 ^ 3 =
		// 158400.
		return (((first * 397) ^ second) * 397) ^ third;
	}

	@Override
	public int size()
	{
		return 12;
	}
}
