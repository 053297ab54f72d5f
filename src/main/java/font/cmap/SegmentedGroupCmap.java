/*
 * Reads groups of consecutive codes, each mapped onto consecutive glyph indices beginning at
 * startGlyph, then map expands each group into one glyph entry per code with its horizontal
 * metric. read bounds the group count before it allocates, and map walks each group's codes in
 * order.
 */
package font.cmap;

import app.util2.TableReader;
import font.tables2.CmapEntry;
import font.tables2.CmapTable;
import font.tables2.GlyphMap;
import font.tables2.HmtxTable;
import font.tables2.CacheKey;

/// Class for Cmap subtable building.
public class SegmentedGroupCmap extends CmapSubtable
{
	public SegmentedGroupCmap(int platformId, int encodingId, CmapTable root)
	{
		super(platformId, encodingId, root);
	}

	/**
	 * Codes startCode to endCode inclusive map to startGlyph onwards.
	 */
	public static class SequentialGroup
	{
		public long startCode;

		public long endCode;

		public long startGlyph;
	}

	public SequentialGroup[] groups;

	@Override
	public void read(TableReader reader)
	{
		// Two 32-bit header words are read and discarded.
		reader.readUInt32();
		reader.readUInt32();
		
		long count = reader.readUInt32();
		// Caps the count at 0x110000 so the int cast and allocation stay bounded.
		if (count < 0 || count > Character.MAX_CODE_POINT + 1L)
		{
			throw new IllegalArgumentException("Invalid cmap group count: " + count);
		}
		groups = new SequentialGroup[(int)count];
		for (int i = 0; i < (count & 0xFFFFFFFFL); i++)
		{
			groups[i] = new SequentialGroup();
			groups[i].startCode = reader.readUInt32();
			groups[i].endCode = reader.readUInt32();
			groups[i].startGlyph = reader.readUInt32();
		}
	}

	@Override
	public GlyphMap map(HmtxTable hmtx)
	{
		GlyphMap map = new GlyphMap(this.header.hasUnicodeCmap());
		for (int i = 0; i < groups.length; i++)
		{
			// Inclusive bounds; a group with endCode below startCode yields no codes.
			for (long code = groups[i].startCode; (code & 0xFFFFFFFFL) <= (groups[i].endCode & 0xFFFFFFFFL); code++)
			{
				// Glyph is startGlyph + (code - startCode); e.g. start 0x41, end 0x43, startGlyph
				// 10 gives 11 for 0x42. Glyph 0 is not skipped here, unlike the other subtables.
				int glyphIndex = (int)(((groups[i].startGlyph & 0xFFFFFFFFL) + (code & 0xFFFFFFFFL) & 0xFFFFFFFFL) - (groups[i].startCode & 0xFFFFFFFFL));
				
				CacheKey newhmm = hmtx.getHorMetric(glyphIndex).copy();
				CmapEntry newCmapEntry = new CmapEntry((int)code, glyphIndex, newhmm.glyphIndex & 0xFFFF, newhmm.variant);
				map.glyphs.put(newCmapEntry.code, newCmapEntry);
				if (newCmapEntry.glyphId == 0)
				{
					map.defaultGlyph = newCmapEntry;
				}
			}
		}
		return map;
	}
}
