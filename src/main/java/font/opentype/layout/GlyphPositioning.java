package font.opentype.layout;

/**
 * Adds GPOS adjustments to the glyph positions of a text cursor.
 */
public class GlyphPositioning
{
	/**
	 * Adds the value record's placement (value1, value2) and advance (value3, value4) to the
	 * position.
	 */
	public static void accumulateFrame(ValueRecord value, Counts position)
	{
		position.value1 += value.xPlacement;
		position.value2 += value.yPlacement;
		position.value3 += value.xAdvance;
		position.value4 += value.yAdvance;
	}

	/** Adds the anchor's coordinates (design units) to x[0] and y[0]. */
	public static void accumulateOffsets(AnchorTable anchor, int[] x, int[] y)
	{
		x[0] += anchor.xCoordinate;
		y[0] += anchor.yCoordinate;
	}
}
