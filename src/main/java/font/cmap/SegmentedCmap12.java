/*
 * Reads one run of consecutive 32-bit character codes that starts at startCode and has one 16-bit
 * glyph id per code, then map turns every nonzero id into a glyph entry with its horizontal
 * metric. read checks the run against the Unicode code space before it allocates, and map indexes
 * the ids by code minus startCode.
 */
package font.cmap;

import app.util2.TableReader;
import font.tables2.CmapEntry;
import font.tables2.CmapTable;
import font.tables2.GlyphMap;
import font.tables2.HmtxTable;
import font.tables2.CacheKey;

///
/// Class for Cmap subtable building.
/// 
public class SegmentedCmap12 extends CmapSubtable
{
	public SegmentedCmap12(int platformId, int encodingId, CmapTable root)
	{
		super(platformId, encodingId, root);
	}

	public long startCode;

	public long segmentLength;

	public int[] glyphIds;

	@Override
	public void read(TableReader reader)
	{
		// Two 32-bit header words are read and discarded.
		reader.readUInt32();
		reader.readUInt32();
		
		startCode = reader.readUInt32();
		segmentLength = reader.readUInt32();
		// One past the highest code point, 0x110000.
		long codeSpace = Character.MAX_CODE_POINT + 1L;
		// Rejects a start past the code space or a run going beyond it, so the int cast and array
		// size stay bounded; e.g. start 0x10FFFF with length 2 fails since 2 > 1.
		if (startCode < 0 || segmentLength < 0 || startCode > codeSpace || segmentLength > codeSpace - startCode)
		{
			throw new IllegalArgumentException("Invalid cmap segment length: " + segmentLength);
		}
		glyphIds = new int[(int)segmentLength];
		for (int i = 0; i < segmentLength; i++)
		{
			glyphIds[i] = reader.readUInt16();
		}
	}

	@Override
	public GlyphMap map(HmtxTable hmtx)
	{
		GlyphMap map = new GlyphMap(this.header.hasUnicodeCmap());

		int glyphCode;

		long i = startCode & 0xFFFFFFFFL;
		// Runs from startCode to startCode + length inclusive and masks to unsigned; the last
		// value fails the inner check and gets glyph 0. E.g. start 0x20, length 3 maps 0x20 to
		// 0x22 onto glyphIds[0..2].
		while (i <= ((startCode & 0xFFFFFFFFL) + (segmentLength & 0xFFFFFFFFL) & 0xFFFFFFFFL))
		{
			if (i >= (startCode & 0xFFFFFFFFL) && i < ((startCode & 0xFFFFFFFFL) + (segmentLength & 0xFFFFFFFFL) & 0xFFFFFFFFL))
			{
				glyphCode = (int)(glyphIds[(int) ((i - (startCode & 0xFFFFFFFFL)) & 0xFFFFFFFFL)] & 0xFFFFL);
			}
			else
			{
				glyphCode = 0;
			}
			// Zero ids get no entry.
			if (glyphCode != 0)
			{
				CacheKey newhmm = hmtx.getHorMetric(glyphCode).copy();
				CmapEntry newCmapEntry = new CmapEntry((int)i, glyphCode, newhmm.glyphIndex & 0xFFFF, newhmm.variant);
				map.glyphs.put(newCmapEntry.code, newCmapEntry);
				if (newCmapEntry.glyphId == 0)
				{
					map.defaultGlyph = newCmapEntry;
				}
			}
			i++;
		}
		return map;
	}
}
