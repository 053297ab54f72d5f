package pdf.cidfont;

import java.util.TreeMap;

import font.tables2.CmapEntry;
import font.tables2.FontFace;

/**
 * The font file behind a composite font and the glyphs the text has used from it: each character
 * code shown maps to its glyph id, which is also its CID (the font is written with an identity
 * CID to glyph map).
 */
public class FontProgram
{
	public final FontFace fontFile;
	public final TreeMap<Integer, Integer> usedChars = new TreeMap<Integer, Integer>();

	public FontProgram(FontFace fontFile)
	{
		this.fontFile = fontFile;
	}

	/**
	 * The glyph id of a character, recorded as used; 0 (the missing glyph) when the font has none.
	 */
	public int getCode(int ch)
	{
		CmapEntry entry = fontFile.glyphMap.getGlyphOrDefault(ch);
		if (entry.glyphId == 0)
			return 0;
		return getGlyphId(entry, ch);
	}

	public int getGlyphId(CmapEntry entry, int charCode)
	{
		usedChars.put(charCode, entry.glyphId);
		return entry.glyphId;
	}
}
