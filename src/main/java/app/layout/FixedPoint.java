package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;

/**
 * Represents a 2D point with StyleLevel coordinates
 */
public final class FixedPoint
{
	/**
	 * X coordinate of the point
	 */
	public StyleLevel x;

	/**
	 * Y coordinate of the point
	 */
	public StyleLevel y;

	/**
	 * Initializes a new 2D fixed point
	 */
	public FixedPoint()
	{
		// A packed value of zero gives X 0 and Y 0.
		this(0L);
	}

	/**
	 * Initializes a new 2D fixed point
	 * 
	 * @param x
	 *            X coordinate of the point
	 * @param y
	 *            Y coordinate of the point
	 */
	public FixedPoint(int x, int y)
	{
		this(ByteUtil.makeLong(x, y));
	}

	/**
	 * Initializes a new 2D fixed point
	 * 
	 * @param xy
	 *            64-bit coordinates: higher 32 bits: Y coordinate;
	 *            lower 32 bits: X coordinate
	 */
	public FixedPoint(long xy)
	{
		// The low 32 bits become X and the high 32 bits become Y, both signed; e.g.
		// 0x0000000500000003L gives X 3, Y 5.
		StyleLevel xVal = new StyleLevel((int)xy, false);
		StyleLevel yVal = new StyleLevel((int)(xy >> 32), false);
		x = xVal;
		y = yVal;
	}

	/**
	 * Initializes a new 2D point with StyleLevel coordinates
	 * 
	 * @param x
	 *            X coordinate
	 * @param y
	 *            Y coordinate
	 */
	public FixedPoint(StyleLevel x, StyleLevel y)
	{
		// Stores the given references as they are, without copying.
		this.x = x;
		this.y = y;
	}

	/**
	 * Gets this point represented as a String
	 * 
	 * @return Description of this point
	 */
	@Override
	public final String toString()
	{
		return StringUtils2.format("X:{0}, Y:{1}", x.toString(), y.toString());
	}
}
