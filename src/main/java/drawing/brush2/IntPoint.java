/*
 * Stores a point as two ints counted as 8 bytes, and createInstance widens both into a new float
 * drawing point.
 */
package drawing.brush2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public final class IntPoint extends AbstractRecord
{
	public int pointX;
	public int pointY;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, IntPoint.class))
		{
			IntPoint r = (IntPoint)o;
			return ((this.pointX == r.pointX && this.pointY == r.pointY) ?
				true : false);
		}
		return false;
	}

	@Override
	public int size()
	{
		return 8;
	}

	@Override
	public app.drawing3.FloatPoint createInstance()
	{
		// Ints above 2^24 lose precision as floats: 16777217 becomes 16777216.
		return new app.drawing3.FloatPoint(pointX, pointY);
	}

	@Override
	public int hashCode()
	{
		return this.pointX * 397 ^ this.pointY;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("X: {0}, Y: {1}", this.pointX, this.pointY);
	}
}
