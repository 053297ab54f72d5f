/*
 * Reads a version-checked table of glyph limits from a reader at the table start, keeping some
 * 16-bit fields and skipping the rest in their fixed order.
 */
package font.face;

import com.aspose.slides.exceptions.NotSupportedException;

import app.text.collation.FontTableReader;

public class MaxProfileTable2 extends TableBase
{
	public long version;
	public short numGlyphs;
	public short maxPoints;
	public short maxContours;
	public short maxZones;
	public short maxTwilightPoints;
	public int maxComponentDepth;
	/** The same hhea values under their own names. */
	public short ascent;
	public short descent;
	public short maxCompositeContours;
	public short maxCompositePoints;
	public int numberOfHMetrics;

	public MaxProfileTable2(FontTableReader reader)
	{
		version = reader.readLong();
		if ((version & 0xFFFFFFFFL) != 0x10000)
		{
			throw new NotSupportedException("Unsupported font head version.");
		}
		// Each chained assignment stores one read value in two fields: ascent equals numGlyphs,
		// descent equals maxPoints, and the pairs below work the same way.
		ascent = numGlyphs = reader.readShortSwapped();
		descent = maxPoints = reader.readShortSwapped();
		maxContours = reader.readShortSwapped();
		reader.readUnsignedShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		maxCompositeContours = maxZones = reader.readShortSwapped();
		maxCompositePoints = maxTwilightPoints = reader.readShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		reader.readShortSwapped();
		// This value is read unsigned, so it covers 0–65535, unlike the short fields, where a
		// value of 40000 would come out negative.
		numberOfHMetrics = maxComponentDepth = reader.readUnsignedShortSwapped();
	}
}
