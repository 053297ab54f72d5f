/*
 * Converts a double to pixels with ZoomMath.toPixels against the stored table, doubling the result
 * when doubled is set.
 */
package app.chart;

public class DoubledIntMapper implements IntMapper
{
	public WorksheetCollection table;
	public boolean doubled;
	
	public DoubledIntMapper(WorksheetCollection table, boolean doubled)
	{
		this.table = table;
		this.doubled = doubled;
	}
	
	@Override
	public int map(double v)
	{
		// The left shift by one doubles the pixel count, so 7 pixels become 14.
		if (this.doubled)
			return ZoomMath.toPixels(v, table) << 1;
		
		return ZoomMath.toPixels(v, table);
	}
}
