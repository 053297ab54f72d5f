/*
 * Optional data of two ints with exact-type equality and a constant size of 8.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

public class IntPairData extends OptionalData
{
	public int first;
	public int second;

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

		IntPairData other = (IntPairData) obj;
		return this.first == other.first && this.second == other.second;
	}

	@Override
	public int hashCode()
	{
		// For example first 1 and second 2 give 397 ^ 2 = 399.
		return (((first * 397) ^ second));
	}

	@Override
	public int size()
	{
		return 8;
	}
}
