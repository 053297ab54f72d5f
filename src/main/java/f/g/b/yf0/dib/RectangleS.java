package f.g.b.yf0.dib;

import app.drawing3.IntRectangle;
import app.imaging.model.CopyableRecord;

/// The RectangleS class.
public class RectangleS extends CopyableRecord
{

	/// The x-coordinate of the upper-left corner of the rectangle.
	public short left;
	/// The y-coordinate of the upper-left corner of the rectangle.
	public short top;
	/// The x-coordinate of the lower-right corner of the rectangle.
	public short right;
	/// The y-coordinate of the lower-right corner of the rectangle.
	public short bottom;

	public final IntRectangle toRectangle()
	{
		return getRectangle();
	}

	public final IntRectangle getRectangle()
	{
		return new IntRectangle(left, top, right - left, bottom - top);
	}
}
