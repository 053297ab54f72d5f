/*
 * Holds a pair of 64-bit values, compares and hashes them, and converts them to a Size.
 */
package f.g.b.yf0.dib;

import app.drawing3.Size;
import app.wmf.math.ValueConverter;
import app.imaging.model.CopyableRecord;
import app.text.StringUtils;

/// The PointS class.
public class PointS extends CopyableRecord
{
	/// The horizontal value.
	public long x;
	/// The vertical value.
	public long y;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj) )
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj ))
		{
			return true;
		}

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		final PointS other = (PointS)obj;
		return this.x == other.x && this.y == other.y;
	}

	public final Size getPoint()
	{
		// Narrowing to int keeps only the low 32 bits, so values outside the int range wrap.
		return new Size((int)x,(int)y);
	}

	@Override
	public int hashCode()
	{
		final int prime = 397;
		// Hashing also uses only the low 32 bits; values that differ only above them collide,
		// while equals still tells them apart.
		int result = (int)x;
		result = prime * result ^ (int)y;
		return result;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("Cx: {0}, Cy: {1}", x, y);
	}
}
