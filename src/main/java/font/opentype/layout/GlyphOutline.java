/*
 * Turns flat numeric rows into object lists: each curve row becomes DoubleSpan items and each line
 * row becomes Vector2 items, one item per consecutive pair of numbers.
 */
package font.opentype.layout;

public class GlyphOutline implements EffectsHandler
{
	public ObjectList[] curves;
	public ObjectList[] lines;

	public GlyphOutline(double[][] boundCurve, double[][] boundLine)
	{
		this.curves = new ObjectList[boundCurve.length];
		this.lines = new ObjectList[boundLine.length];
	
		int i, j;
		DoubleSpan tempSpan;
		Vector2 tempCoord;

		// Each row holds coordinate pairs
		for (i = 0; i < boundCurve.length; i++)
		{
			curves[i] = new ObjectList();
			for (j = 0; j < boundCurve[i].length; j++)
			{
				// The index advances twice per item, so every row must have even length; the row
				// {1, 2, 3, 4} yields (1, 2) and (3, 4).
				tempSpan = new DoubleSpan(boundCurve[i][j], boundCurve[i][++j]);
				curves[i].getInnerList().appendItem(tempSpan);
			}
		}

		for (i = 0; i < boundLine.length; i++)
		{
			lines[i] = new ObjectList();
			for (j = 0; j < boundLine[i].length; j++)
			{
				tempCoord = new Vector2(boundLine[i][j], boundLine[i][++j]);
				lines[i].getInnerList().appendItem(tempCoord);
			}
		}
	}
}
