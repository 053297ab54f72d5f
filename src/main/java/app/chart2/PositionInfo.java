/*
 * Plain holder for a shape, an offset and four edge coordinates.
 */
package app.chart2;

public class PositionInfo
{
	public StyledCell shape;
	public long offset;
	public int left;
	public int top;
	public int right;
	public int bottom;
}
