/*
 * Holds one font face's metrics, names and source, and measures text with its glyph map. A
 * character's advance width comes from the glyph map, or from the default glyph when no entry
 * exists. Widths are summed in font units and scaled by fontSize / unitsPerEm. fontKey uses the
 * source text, or builds a key from a hash of the full name plus the revision.
 */
package font.tables2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.util2.Strings;

/**
 * Содержит объект шрифта.
 */
public class FontFace
{
	public int ascent;
	public int descent;
	public int lineGap;
	public CmapTable metrics;
	public int revision;
	public String[] familyNames;
	public String fullName;
	public byte[] tableData;
	public int flags;
	public String styleName;
	public int weight;
	public int angle;
	public int style;
	public int stretch;
	public String subfamily;
	public String postScriptName;
	public int underlineThickness;
	public FontSource source;
	public boolean isSymbol;
	public int unitsPerEm;
	public float pointSize;
	public boolean isOpenType;
	public GlyphMap glyphMap;

	public final float charWidth(char character, float fontSize)
	{
		GlyphMap map = this.glyphMap;
		// When getOrCreateGlyph returns null, the default glyph supplies the width.
		CmapEntry entry = map.getOrCreateGlyph(character);

		if (entry == null)
		{
			entry = map.getDefaultGlyph();
		}

		return this.scaleWidth(entry.advanceWidth, fontSize);
	}

	public final float scaleWidth(float width, float fontSize)
	{
		// Equals width * fontSize / unitsPerEm: with unitsPerEm 2048, width 1024 and size 12, the
		// result is 6.
		return width / ((float)this.unitsPerEm / fontSize);
	}

	public final float stringWidth(String text, int offset, int maxLength, float fontSize)
	{
		// The end is clamped to the text length, so offset 2 with maxLength 100 on "hello"
		// measures "llo".
		int end = offset + maxLength;
		// Advance widths are summed as an int in font units and scaled once at the end.
		int width = 0;

		if (end > text.length())
		{
			end = text.length();
		}

		while (offset < end)
		{
			char character = text.charAt(offset);
			GlyphMap map = this.glyphMap;
			CmapEntry entry = map.getOrCreateGlyph(character);

			if (entry == null)
			{
				entry = map.getDefaultGlyph();
			}

			width += entry.advanceWidth;
			offset++;
		}

		return this.scaleWidth(width, fontSize);
	}

	public final String fontKey()
	{
		String key;

		if (source == null)
		{
			key = null;
		}
		else if (ObjectConverter.isInstanceOfType(source, StringSource.class))
		{
			key = ((StringSource)source).text;
		}
		else
		{
			// The full name's hash is written little-endian into bytes 0-3 and the revision into
			// bytes 4-7. The buffer is then formatted by StyleGuid with "D" and given an otf or
			// ttf extension.
			byte[] bytes = new byte[16];
			Strings.writeAtIntegerLE(this.fullName.hashCode(), bytes, 0);
			Strings.writeAtIntegerLE(this.revision, bytes, 4);

			String extension = this.isOpenType ? "otf" : "ttf";
			key = StringUtils.format("{0}.{1}", new StyleGuid(bytes).getString("D"), extension);
		}

		return key;
	}

	public final float measureString(String text, float fontSize)
	{
		return this.stringWidth(text, 0, text.length(), fontSize);
	}

	public final boolean hasFamily(String familyName)
	{
		String[] names = this.familyNames;

		// Names are compared with Strings.equalsIgnoreCase, and true is returned on the first match.
		for (String name : names)
		{
			if (Strings.equalsIgnoreCase(name, familyName))
			{
				return true;
			}
		}

		return false;
	}

	public final boolean isFixedWidth()
	{
		// Returns whatever metrics.hasUnicodeCmap() reports.
		return this.metrics.hasUnicodeCmap();
	}
}
