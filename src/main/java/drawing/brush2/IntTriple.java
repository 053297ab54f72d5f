/*
 * Three ints forming a 12-byte record, compared only against objects of exactly the same runtime
 * class.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public class IntTriple extends OptionalData
{
	public int first;
	public int second;
	public int third;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
			return false;
		IntTriple data = (IntTriple)o;
		return this.first == data.first && this.second == data.second && this.third == data.third;
	}

	@Override
	public int size()
	{
		return 12;
	}

	@Override
	public int hashCode()
	{
		// For example, 1, 0 and 0 hash to 397 * 397 = 157609.
		return (this.first * 397 ^ this.second) * 397 ^ this.third;
	}
}
