package font.opentype.layout;

/**
 * A glyph path marker that carries the horizontal and vertical stem hint rows of a Type 1
 * hint mask.
 */
public class StemHints implements ContourMarker
{
	public double[][] horizontal;
	public double[][] vertical;

	public StemHints(double[][] horizontal, double[][] vertical)
	{
		this.horizontal = horizontal;
		this.vertical = vertical;
	}
}
