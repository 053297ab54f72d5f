package font.opentype.layout;

/**
 * A box given by its minimum and maximum x and y, e.g. a glyph's bounds or a font's bounding box.
 */
public class Bounds
{
	public double xMin;
	public double yMin;
	public double xMax;
	public double yMax;

	public Bounds()
	{
	}

	public Bounds(double xMin, double yMin, double xMax, double yMax)
	{
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}
}
