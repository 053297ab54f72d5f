/*
 * Stores a point as two 16-bit coordinates and converts it to an IntPoint or a FloatPoint;
 * getSize, toFloatPoint and toColor all return the same FloatPoint. Equality and hashing use only
 * x and y.
 */
package f.g.b.yf0.dib;

import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.wmf.math.ValueConverter;
import app.imaging.model.CopyableRecord;
import app.text.StringUtils;

/// The PointF2 class.
public class PointF2 extends CopyableRecord
{

	/// The x-coordinate.
	public short x;
	/// The y-coordinate.
	public short y;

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

		final PointF2 other = (PointF2)obj;
		return this.x == other.x && this.y == other.y;
	}

	public final FloatPoint getSize()
	{
		return new FloatPoint(x, y);
	}

	public final IntPoint getPoint()
	{
		return new IntPoint(x, y);
	}

	/** getPoint */
	public final IntPoint toPoint()
	{
		return getPoint();
	}

	public final FloatPoint toFloatPoint()
	{
		return getSize();
	}

	public final FloatPoint toColor()
	{
		return getSize();
	}

	@Override
	public int hashCode()
	{
		final int prime = 397;
		// Each coordinate goes through ValueConverter.packShortPair and is then mixed with 397 by
		// multiply and XOR, over the same two fields that equals compares.
		int result = ValueConverter.packShortPair(x);
		result = prime * result ^ ValueConverter.packShortPair(y);
		return result;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("[X: {0}, Y: {1}]", x, y);
	}
}
