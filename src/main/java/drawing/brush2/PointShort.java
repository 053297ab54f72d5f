package drawing.brush2;

import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * The PointShort object specifies a point in a path.
 */
public final class PointShort extends AbstractRecord {

	/**
	 * 16-bit signed integer that specifies the x-coordinate of the point.
	 */
	public short x;

	/**
	 * 16-bit signed integer that specifies the y-coordinate of the point.
	 */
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
		if (!(ObjectConverter.isInstanceOfType(obj, PointShort.class))) return false;
		PointShort p = (PointShort) obj;
		// Points are equal only when both coordinates match exactly.
		return !(x != p.x || y != p.y);
	}

	/**
	 * Always 4 bytes, two 16-bit coordinates.
	 */
	@Override
	public int size() { return 2 + 2; }

	@Override
	public FloatPoint createInstance() { return new FloatPoint(x, y); }

	@Override
	public int hashCode()
	{
		int hash = ValueConverter.packShortPair(x);
		hash = 397 * hash ^ ValueConverter.packShortPair(y);
		return hash;
	}

	@Override
	public String toString() {
		return StringUtils.format("X: {0}, Y: {1}", x, y);
	}
}
