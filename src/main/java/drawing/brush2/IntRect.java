/*
 * Stores a rectangle as four 16-bit values, counted as 8 bytes, and converts it to a float
 * RectangleF for drawing code.
 */
package drawing.brush2;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public final class IntRect extends RectangleBase
{
	/**
	 * As shorts, position and size are limited to -32768 through 32767.
	 */
	public short rectX;
	public short rectY;
	public short rectWidth;
	public short rectHeight;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, IntRect.class))
		{
			IntRect r = (IntRect)o;
			return ((this.rectX == r.rectX && this.rectY == r.rectY && this.rectWidth == r.rectWidth && this.rectHeight == r.rectHeight) ?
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
	public RectangleF toRectangle()
	{
		// Values are widened without scaling: X 5, Y 6, width 7 and height 8 give a RectangleF at
		// (5, 6) sized 7 by 8.
		return new RectangleF(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
	}

	@Override
	public int hashCode()
	{
		return ((ValueConverter.packShortPair(this.rectX) * 397 ^ ValueConverter.packShortPair(this.rectY)) * 397 ^ ValueConverter.packShortPair(this.rectWidth)) * 397 ^ ValueConverter.packShortPair(this.rectHeight);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("[X: {0}, Y: {1}, Width: {2}, Height: {3}]", this.rectX, this.rectY, this.rectWidth, this.rectHeight);
	}
}
