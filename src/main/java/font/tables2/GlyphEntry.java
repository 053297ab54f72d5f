package font.tables2;

/**
 * One outline point of a glyph: its move from the previous point, its position, whether it lies
 * on the curve and whether it ends a contour.
 */
public class GlyphEntry
{
	public int deltaX;
	public int deltaY;
	public int x;
	public int y;
	public boolean onCurve;
	public boolean endPoint;
	/** Marks a contour's first point while its outline is built. */
	public boolean visited;

	public GlyphEntry(int deltaX, int deltaY, int x, int y, boolean onCurve, boolean endPoint)
	{
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.x = x;
		this.y = y;
		this.onCurve = onCurve;
		this.endPoint = endPoint;
	}
}
