/*
 * Mutable 2D point used as a gradient stop. Both copy methods build a new point with the same x
 * and y, while translate moves this point in place.
 */
package font.opentype.layout;

public class DoublePoint implements GradientStop
{
	public double x;

	public double y;

	public DoublePoint(double initialX, double initialY)
	{
		x = initialX;
		y = initialY;
	}

	@Override
	public final Object copyAsObject()
	{
		DoublePoint newPt = new DoublePoint(x, y);

		return newPt;
	}

	@Override
	public final GradientStop copy()
	{
		DoublePoint newPt = new DoublePoint(x, y);

		return newPt;
	}

	@Override
	public final void translate(double xTrans, double yTrans)
	{
		x += xTrans;
		y += yTrans;
	}
}
