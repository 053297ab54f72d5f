/*
 * Keeps a second rectangle (x4, y4, width2, height2 and its center) beside the inherited bounds,
 * and derives scaleX and scaleY as the inherited size divided by it.
 */
package app.chart2;

import app.drawing3.RectangleF;
import app.wmf.math.ValueConverter;

final public class ScaledRectangle extends FrameBounds
{
	public double x4;
	public double y4;
	public double width2;
	public double height2;
	public double centerX2;
	public double centerY2;
	public double scaleX = 1;
	public double scaleY = 1;

	@Override
	public void reset()
	{
		assign(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Float.NaN,
			(byte)-1, (byte)-1);
		setRect(0, 0, 0, 0);
	}

	/**
	 * A ratio is taken only when the two sizes differ by at least 0.001 and neither is zero,
	 * otherwise it is 1; width 200 over width2 100 gives 2.
	 */
	public final void updateScale()
	{
		scaleX = 1;
		double left = ValueConverter.absDouble(this.width - this.width2);
		if (!(left < 1E-3) && this.width2 != 0 && this.width != 0)
		{
			scaleX = this.width / this.width2;
		}

		scaleY = 1;
		
		if (!(ValueConverter.absDouble(this.height - this.height2) < 1E-3)
			&& this.height2 != 0 && this.height != 0)
		{
			scaleY = this.height / this.height2;
		}
	}

	public final void setRectFrom( RectangleF rect )
	{
		setRect(rect.x, rect.y, rect.width, rect.height);
	}

	@Override
	public void setBounds( double left, double top, double width, double height )
	{
		// Changing the inherited bounds derives the scale again.
		super.setBounds(left, top, width, height);
		updateScale();
	}

	public final void setRect( double left, double top, double w, double h )
	{
		x4 = left;
		y4 = top;
		width2 = w;
		height2 = h;
		centerX2 = x4 + w / 2.0d;
		centerY2 = y4 + h / 2.0d;
		updateScale();
	}
}
