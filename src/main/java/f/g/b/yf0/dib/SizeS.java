/*
 * Holds an int width and height with value equality, and exposes them as an IntPoint through
 * getPoint, getValue and toSize, or as a FloatPoint through getSize and toPoint.
 */
package f.g.b.yf0.dib;

import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.wmf.math.ValueConverter;
import app.imaging.model.CopyableRecord;

/// The SizeS class.
public class SizeS extends CopyableRecord
{
	/// The horizontal size (the width).
	public int width;
	/// The vertical size (the height).
	public int height;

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

		final SizeS other = (SizeS)obj;
		return this.width == other.width && this.height == other.height;
	}

	/**
	 * The no-argument constructor leaves both dimensions at 0.
	 */
	public SizeS()
	{
	}

	public SizeS(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public final IntPoint getPoint()
	{
		return new IntPoint(width, height);
	}

	/** getPoint */
	public final IntPoint getValue()
	{
		return getPoint();
	}

	public final FloatPoint getSize()
	{
		return new FloatPoint(width, height);
	}

	/** getSize */
	public final FloatPoint toPoint()
	{
		return getSize();
	}

	/** getPoint */
	public final IntPoint toSize()
	{
		return getPoint();
	}

	@Override
	public int hashCode()
	{
		final int prime = 397;
		// Uses multiply-and-XOR over the two fields that equals compares: width 2 and height 3
		// give 397*2 = 794, then 794 ^ 3 = 793.
		int result = width;
		result = prime * result ^ height;
		return result;
	}
}
