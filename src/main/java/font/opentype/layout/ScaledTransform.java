/*
 * Projects points onto a direction vector and moves points along it.
 */
package font.opentype.layout;

public class ScaledTransform extends Interpolator
{
	public Vector22 vector;
	public double length;

	public ScaledTransform(Vector22 a)
	{
		this.vector = a;
		this.length = Math.sqrt(((a.x * a.x) + (a.y * a.y)));
    }

	@Override
	public double interpolate(double m, double n)
	{
		// Dot product with the unit vector: for the vector (3, 4), whose length is 5,
		// interpolate(5, 0) returns 3.
		return ((m * vector.x) + (n * vector.y)) / length;
	}

	@Override
	public void apply(GlyphData2 f, int i, double b)
	{
		double dx = b * vector.x;
		double dy = b * vector.y;

		f.xCoords[i] += dx;
		f.yCoords[i] += dy;

		f.closedFlags[i] = true;
		f.smoothFlags[i] = true;
	}
}
