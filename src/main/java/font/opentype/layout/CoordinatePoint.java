/*
 * A mutable 2D point usable as a GradientStop. Both copy methods return a new independent point
 * with the same coordinates, while translate shifts this point in place.
 */
package font.opentype.layout;

public class CoordinatePoint implements GradientStop
{
	public double xCoord;
	public double yCoord;

	public CoordinatePoint(double x, double y)
	{
		xCoord = x;
		yCoord = y;
	}

	@Override
	public final Object copyAsObject()
	{
		return new CoordinatePoint(xCoord, yCoord);
	}

	@Override
	public final GradientStop copy()
	{
		return new CoordinatePoint(xCoord, yCoord);
	}

	@Override
	public final void translate(double tx, double ty)
	{
		xCoord += tx;
		yCoord += ty;
	}
}
