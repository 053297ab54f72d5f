package font.opentype.layout;

/**
 * Cubic Bezier segment of a glyph outline: two control points and the end point.
 */
public class CubicCurve implements GradientStop
{
	public double x1;
	public double y1;
	public double x2;
	public double y2;
	public double x3;
	public double y3;

	public CubicCurve(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
	}

	@Override
	public final Object copyAsObject()
	{
		return copy();
	}

	@Override
	public final GradientStop copy()
	{
		return new CubicCurve(x1, y1, x2, y2, x3, y3);
	}

	@Override
	public final void translate(double dx, double dy)
	{
		x1 += dx;
		y1 += dy;
		x2 += dx;
		y2 += dy;
		x3 += dx;
		y3 += dy;
	}
}
