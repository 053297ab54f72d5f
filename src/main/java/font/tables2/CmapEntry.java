package font.tables2;

import font.face.Glyph;

/**
 * One glyph of a cmap subtable; the same record as the character map's glyph of the other font
 * reader.
 */
public class CmapEntry extends Glyph
{
	public CmapEntry(int code, int glyphId, int advanceWidth, short leftSideBearing)
	{
		super(code, glyphId, advanceWidth, leftSideBearing);
	}
}
