/*
 * Stores a point as two floats counted as 8 bytes, 4 per coordinate. It converts to and from the
 * drawing library's FloatPoint, and createInstance builds a new drawing point on each call.
 */
package drawing.brush2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public final class FloatPoint extends AbstractRecord
{
	public float pointX;
	public float pointY;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, FloatPoint.class))
		{
			FloatPoint r = (FloatPoint)o;
			// Coordinates compare through ValueConverter.floatEquals rather than ==, so equality
			// follows that helper's rule for floats, and the hash uses the matching float hash.
			return ((ValueConverter.floatEquals(this.pointX, r.pointX) && ValueConverter.floatEquals(this.pointY, r.pointY)) ?
				true : false);
		}
		return false;
	}

	public FloatPoint()
	{
	}

	/**
	 * Copies X and Y from a drawing point; createInstance does the reverse.
	 */
	public FloatPoint(app.drawing3.FloatPoint point)
	{
		pointX = point.getX();
		pointY = point.getY();
	}

	@Override
	public int size()
	{
		return 8;
	}

	@Override
	public app.drawing3.FloatPoint createInstance()
	{
		return new app.drawing3.FloatPoint(pointX, pointY);
	}

	@Override
	public int hashCode()
	{
		return ValueConverter.hashFloat(this.pointX) * 397 ^ ValueConverter.hashFloat(this.pointY);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("X: {0}, Y: {1}", this.pointX, this.pointY);
	}
}
