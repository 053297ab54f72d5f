/*
 * Reads a 16-bit first code and a count followed by that many 16-bit glyph ids, then map emits an
 * entry with horizontal metrics for each code in the run whose id is nonzero. Codes index the
 * array as code minus firstCode, so read must fill glyphIdArray first.
 */
package font.cmap;

import app.util2.TableReader;
import font.tables2.CmapEntry;
import font.tables2.CmapTable;
import font.tables2.GlyphMap;
import font.tables2.HmtxTable;
import font.tables2.CacheKey;

/// 
///Class for Cmap subtable building.
/// 
public class TrimmedCmap extends CmapSubtable
{
	public TrimmedCmap(int platformId, int encodingId, CmapTable root)
	{
		super(platformId, encodingId, root);
	}

	public int firstCode;

	public int entryCount;

	public int[] glyphIdArray;

	@Override
	public void read(TableReader reader)
	{
		// Two header words are read and discarded.
		reader.readUInt16();
		reader.readUInt16();
		firstCode = reader.readUInt16();
		entryCount = reader.readUInt16();
		// firstCode and entryCount are unsigned 16-bit values, hence the masks.
		glyphIdArray = new int[entryCount & 0xFFFF];
		
		for (int i = 0; i < (entryCount & 0xFFFF); i++)
		{
			glyphIdArray[i] = reader.readUInt16();
		}
	}

	@Override
	public GlyphMap map(HmtxTable hmtx)
	{
		GlyphMap map = new GlyphMap(this.header.hasUnicodeCmap());

		int glyphIndex;
		
		// codes stop at 0xFFFF, so the counter cannot wrap
		for (int i = (char) firstCode; i <= Math.min(0xFFFF, (firstCode & 0xFFFF) + (entryCount & 0xFFFF)); i++)
		{
			int code = (char)i;
			// The loop runs one past the run's end, where this check gives glyph 0; with firstCode
			// 0xFFF0 and count 0x20 the bound clamps to 0xFFFF, so only entries 0 to 15 are used.
			if (code >= (firstCode & 0xFFFF) && code < (firstCode & 0xFFFF) + (entryCount & 0xFFFF))
			{
				glyphIndex = glyphIdArray[code - (firstCode & 0xFFFF)] & 0xFFFF;
			}
			else
			{
				glyphIndex = 0;
			}
			// Zero ids get no entry.
			if (glyphIndex != 0)
			{
				CacheKey newhmm = hmtx.getHorMetric(glyphIndex).copy();
				CmapEntry newCmapEntry = new CmapEntry(code, glyphIndex, 0xFFFF & newhmm.glyphIndex, newhmm.variant);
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
