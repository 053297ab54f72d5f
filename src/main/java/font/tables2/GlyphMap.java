/*
 * Holds glyph entries keyed by character code and resolves lookups. It can optionally mirror codes
 * into or out of the 0xF000 private use block, and falls back to a cached default glyph.
 */
package font.tables2;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.collections2.LookupMap;
import app.text.Callback;

public class GlyphMap 
{
	public final LookupMap<Integer, CmapEntry> glyphs = new LookupMap<Integer, CmapEntry>();

	public CmapEntry defaultGlyph;

	public boolean usePrivateUse;

	public GlyphMap(boolean usePrivateUse)
	{
		this.usePrivateUse = usePrivateUse;
	}

	/**
	 * Only reads glyphs; it never adds an entry.
	 */
	public final CmapEntry getOrCreateGlyph(int charcode)
	{
		CmapEntry glyphfromdict = null;
		CmapEntry[] glyphfromdict2 = new CmapEntry[]{ glyphfromdict };
		if (glyphs.tryGetValue(charcode, glyphfromdict2))
		{
			glyphfromdict=glyphfromdict2[0];
			return glyphfromdict;
		}

		if (usePrivateUse)
		{
			// map between the 0xF000 private use block and the plain code
			if (charcode >= 0xF020 && charcode <= 0xF0FF)
			{
				// For example, 0xF041 is looked up as 0x41, and 0x41 as 0xF041; the char cast
				// keeps the code within 16 bits.
				glyphs.tryGetValue((int)(char)(charcode - 0xF000), glyphfromdict2);
				glyphfromdict=glyphfromdict2[0];
				return glyphfromdict;
			}
			else
			{
				glyphs.tryGetValue((int)(char)(charcode + 0xF000), glyphfromdict2);
				glyphfromdict=glyphfromdict2[0];
				return glyphfromdict;
			}
		}

		return null;
	}

	public final CmapEntry getDefaultGlyph()
	{
		if (defaultGlyph != null)
			return defaultGlyph;

		// Order of fallback: the cached default, then the space glyph, then an entry built from
		// the first stored glyph.
		CmapEntry glyph = getOrCreateGlyph(0x20);
		if (glyph != null)
			return glyph;

		LookupMap.ValueCollection.MapValueIterator itr = new LookupMap.ValueCollection.MapValueIterator<Integer, CmapEntry>(glyphs);
		itr.hasNext();
		CmapEntry first = (CmapEntry) itr.next();
		if (first == null)
			throw new InvalidOperationException("Cannot find a glyph for this character code.");
		// The built entry copies the first glyph's advance width and side bearing, and is cached
		// for later calls.
		return defaultGlyph = new CmapEntry(50, 0, first.advanceWidth, first.leftSideBearing);
	}

	public final CmapEntry findGlyph(int charCode)
	{
		// Linear scan on each entry's code field rather than on the map key, falling back to the
		// default glyph when nothing matches.
		LookupMap.ValueCollection.MapValueIterator itr = new LookupMap.ValueCollection.MapValueIterator<Integer, CmapEntry>(glyphs);
		try
		{
			while (itr.hasNext())
			{
				CmapEntry glyph = (CmapEntry) itr.next();
				if (glyph.code == charCode)
					return glyph;
			}
		}
		finally
		{
			if (Callback.class.isInstance(itr))
			{
				itr.dispose();
			}
		}
		return getDefaultGlyph();
	}

	public final CmapEntry getGlyphOrDefault(int charcode)
	{
		CmapEntry found = getOrCreateGlyph(charcode);
		return found != null ? found : getDefaultGlyph();
	}
}
