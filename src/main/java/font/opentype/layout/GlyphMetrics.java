/*
 * Base for per-font metrics. Subclasses supply scale, units per em, matrix and glyph key. The base
 * converts values to em units, stores kerning pairs keyed by the glyph keys of both glyphs, and
 * reads widths from widthMap.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;
import app.registry.ObjectConverter;

public abstract class GlyphMetrics
{
	public abstract double getScale();

	public abstract long getUnitsPerEm();

	public double scaleToEm(double value)
	{
		// E.g. scale 2, units per em 1000 and value 500 give 1.0; the subclass getters may compute
		// and cache on this call.
		return getScale() / ObjectConverter.toDouble(getUnitsPerEm(), 10) * value;
	}

	public double adjustTo(double value)
	{
		return scaleToEm(value);
	}

	public double advanceOf(IdentityKey glyph)
	{
		return getWidth(glyph);
	}

	public abstract Matrix2D getMatrix();

	public abstract int glyphKey(IdentityKey metricTable);

	public SubtableMap kerningMap = new SubtableMap();

	public double getKerning(IdentityKey char1, IdentityKey char2)
	{
		double result = 0;
		// The first glyph's key selects a subtable and the second's key the entry inside it; a
		// missing subtable or entry gives 0.
		ObjectHashtable table = kerningMap.getSubtable(glyphKey(char1));
		if (table != null)
		{
			int key = glyphKey(char2);
			if (table.containsKey(key))
				result = ((Metric)table.getItem(key)).value;
		}
		return result;
	}

	public void setKerning(IdentityKey char1, IdentityKey char2, double value)
	{
		Metric kerning = new Metric();
		// The second glyph's key travels in the Metric's count field, and the first glyph's key
		// selects the subtable.
		kerning.count = glyphKey(char2);
		kerning.value = value;
		kerningMap.putSubtableEntry(glyphKey(char1), kerning);
	}

	public ObjectHashtable widthMap = new ObjectHashtable();

	public double getWidth(IdentityKey metricTable)
	{
		// Lookup is by the key object itself, not by glyphKey; an absent key gives 0, the same as
		// a stored zero width.
		double result = 0;
		if (widthMap.containsKey(metricTable))
		{
			Scalar s = (Scalar)widthMap.getItem(metricTable);
			result = s.value;
		}
		return result;
	}
}
