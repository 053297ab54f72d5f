/*
 * Immutable float width and height. The float constructor turns NaN or negative values into 0, so
 * (-3, NaN) becomes (0, 0); the FloatSize constructor copies its values as they are.
 */
package app.chart2;

import app.drawing3.FloatSize;
import app.wmf.math.ValueConverter;

public class Size2F
{
	public final float width;
	public final float height;
	public static final Size2F EMPTY = new Size2F(0.0F, 0.0F);

	public Size2F(float width, float height)
{
		width = !ValueConverter.isFloatNaN(width) && !(width < 0.0F) ? width : 0.0F;
		height = !ValueConverter.isFloatNaN(height) && !(height < 0.0F) ? height : 0.0F;
		this.width = width;
		this.height = height;
}

	public Size2F(FloatSize size)
{
		this.width = size.width;
		this.height = size.height;
}

	/** The size is immutable, so a copy is the same value. */
	public final Size2F copy()
{
		return this;
}
}
