/*
 * Holds three IntTriple values and gives them value equality and a matching hash, so triples can
 * be compared or used as map keys.
 */
package f.g.b.yf0.dib;

import app.wmf.math.ValueConverter;
import app.imaging.model.CopyableRecord;

/// The ColorTriple class.
public class ColorTriple extends CopyableRecord
{
	/// The first color triple.
	public IntTriple first;
	/// The second color triple.
	public IntTriple second;
	/// The third color triple.
	public IntTriple third;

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

		final ColorTriple other = (ColorTriple)obj;
		return ValueConverter.objectsEqual(first, other.first) && ValueConverter.objectsEqual(second, other.second) && ValueConverter.objectsEqual(third, other.third);
	}

	@Override
	public int hashCode()
	{
		final int prime = 397;
		// An unset slot adds 0, so a triple with null members still hashes; each step multiplies
		// the running value by 397 and XORs in the next slot.
		int result = (first != null ? first.hashCode() : 0);
		result = result * prime ^ (second != null ? second.hashCode() : 0);
		result = result * prime ^ (third != null ? third.hashCode() : 0);
		return result;
	}
}
