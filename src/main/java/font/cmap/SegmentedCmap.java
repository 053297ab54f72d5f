package font.cmap;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.util2.TableReader;
import app.util2.TableWriter;
import font.tables2.CacheKey;
import font.tables2.CmapEntry;
import font.tables2.CmapTable;
import font.tables2.GlyphMap;
import font.tables2.HmtxTable;

/**
 * Cmap subtable of format 4: segments of 16-bit codes, each with a glyph delta or a range of the
 * glyph id array.
 */
public class SegmentedCmap extends CmapSubtable
{
	public SegmentedCmap(int platformId, int encodingId, CmapTable root)
	{
		super(platformId, encodingId, root);
	}

	public int language;

	public int segCount;

	public int[] endCodes = new int[0];

	public int[] startCodes = new int[0];

	public int[] idDeltas = new int[0];

	public int[] idRangeOffsets = new int[0];

	public int[] glyphIdArray = new int[0];

	/** Reads the subtable after its format field. */
	@Override
	public void read(TableReader reader)
	{
		int length = reader.readUInt16();
		language = reader.readUInt16();
		segCount = reader.readUInt16() / 2;
		reader.readUInt16();
		reader.readUInt16();
		reader.readUInt16();
		endCodes = readArray(reader, segCount);
		reader.readUInt16();
		startCodes = readArray(reader, segCount);
		idDeltas = readArray(reader, segCount);
		idRangeOffsets = readArray(reader, segCount);
		// What is left of the subtable's length is the glyph id array.
		int glyphCount = Math.max(0, (length - 16 - segCount * 8) / 2);
		glyphIdArray = readArray(reader, glyphCount);
	}

	private static int[] readArray(TableReader reader, int count)
	{
		int[] values = new int[count];
		for (int i = 0; i < count; i++)
		{
			values[i] = reader.readUInt16();
		}
		return values;
	}

	/** The glyph of a code, 0 when no segment holds it. */
	public final int glyphOf(int code)
	{
		for (int s = 0; s < segCount; s++)
		{
			if (code > endCodes[s])
			{
				continue;
			}
			if (code < startCodes[s])
			{
				return 0;
			}
			if (idRangeOffsets[s] == 0)
			{
				return (code + idDeltas[s]) & 0xFFFF;
			}
			// The offset counts bytes from the segment's own idRangeOffset entry.
			int index = idRangeOffsets[s] / 2 + (code - startCodes[s]) - (segCount - s);
			if (index < 0 || index >= glyphIdArray.length || glyphIdArray[index] == 0)
			{
				return 0;
			}
			return (glyphIdArray[index] + idDeltas[s]) & 0xFFFF;
		}
		return 0;
	}

	@Override
	public GlyphMap map(HmtxTable hmtx)
	{
		GlyphMap map = new GlyphMap(this.header.hasUnicodeCmap());
		for (int s = 0; s < segCount; s++)
		{
			for (int code = startCodes[s]; code <= endCodes[s] && code != 0xFFFF; code++)
			{
				int glyphIndex = glyphOf(code);
				if (glyphIndex == 0)
				{
					continue;
				}
				CacheKey newhmm = hmtx.getHorMetric(glyphIndex).copy();
				CmapEntry newCmapEntry = new CmapEntry(code, glyphIndex, newhmm.glyphIndex & 0xFFFF, newhmm.variant);
				map.glyphs.put(newCmapEntry.code, newCmapEntry);
				if (newCmapEntry.glyphId == 0)
				{
					map.defaultGlyph = newCmapEntry;
				}
			}
		}
		return map;
	}

	/**
	 * Rebuilds the segments from code to glyph pairs: each run of codes whose glyphs also follow
	 * one by one becomes a segment with a delta, and the closing 0xFFFF segment is added.
	 */
	public final void encode(LookupMap<Integer, Integer> unicodes)
	{
		boolean[] present = new boolean[0x10000];
		int[] glyphs = new int[0x10000];
		for (KeyValuePair<Integer, Integer> pair : unicodes)
		{
			int code = pair.key;
			if (code >= 0 && code < 0xFFFF && pair.value != null)
			{
				present[code] = true;
				glyphs[code] = pair.value;
			}
		}
		ResizableArray<int[]> segments = new ResizableArray<int[]>();
		for (int code = 0; code < 0xFFFF; code++)
		{
			if (!present[code])
			{
				continue;
			}
			int end = code;
			while (end + 1 < 0xFFFF && present[end + 1] && glyphs[end + 1] == glyphs[end] + 1)
			{
				end++;
			}
			segments.appendItem(new int[] { code, end, (glyphs[code] - code) & 0xFFFF });
			code = end;
		}
		segments.appendItem(new int[] { 0xFFFF, 0xFFFF, 1 });
		segCount = segments.size;
		startCodes = new int[segCount];
		endCodes = new int[segCount];
		idDeltas = new int[segCount];
		idRangeOffsets = new int[segCount];
		glyphIdArray = new int[0];
		for (int s = 0; s < segCount; s++)
		{
			int[] segment = segments.getAt(s);
			startCodes[s] = segment[0];
			endCodes[s] = segment[1];
			idDeltas[s] = segment[2];
		}
	}

	/** Writes the whole subtable, format field first. */
	@Override
	public void write(TableWriter tw)
	{
		int searchRange = 2;
		int entrySelector = 0;
		while (searchRange * 2 <= segCount * 2)
		{
			searchRange *= 2;
			entrySelector++;
		}
		tw.writeUInt16(4);
		tw.writeUInt16(16 + segCount * 8 + glyphIdArray.length * 2);
		tw.writeUInt16(language);
		tw.writeUInt16(segCount * 2);
		tw.writeUInt16(searchRange);
		tw.writeUInt16(entrySelector);
		tw.writeUInt16(segCount * 2 - searchRange);
		writeArray(tw, endCodes);
		tw.writeUInt16(0);
		writeArray(tw, startCodes);
		writeArray(tw, idDeltas);
		writeArray(tw, idRangeOffsets);
		writeArray(tw, glyphIdArray);
	}

	private static void writeArray(TableWriter tw, int[] values)
	{
		for (int value : values)
		{
			tw.writeUInt16(value);
		}
	}
}
