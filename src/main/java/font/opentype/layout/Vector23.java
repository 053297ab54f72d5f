/*
 * Holds a single x, y point in doubles and carries the FontTableMarker type.
 */
package font.opentype.layout;

public class Vector23 implements FontTableMarker
{
	public Vector23(double x, double y)
	{
		this.pointX = x;
		this.pointY = y;
	}
	
	public double pointX;
	public double pointY;
}
