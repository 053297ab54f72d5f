/*
 * Holds a degree, the grid dimensions, and x and y coefficient arrays.
 */
package font.opentype.layout;

public class PointGrid
{
	public int degree;
	public int columnCount;
	public int rowCount;
	public double[][] xCoefficients;
	public double[][] yCoefficients;
}
