/*
 * Resolves the font face for each script slot of a run from character defaults and caches it. The
 * constructor reads the style toggles and four font names once. getFont picks a name for the slot,
 * asks the font factory for it with style bits, and keeps the result per slot for later calls.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.FontFace;
import app.codec2.FontFactory;

public final class FontSet
{
	public FontFactory fontManager;
	/**
	 * These are per-slot caches: slots 1 to 3 use cacheOne to cacheThree, and any other slot
	 * number uses fallbackFont. Each stays null until first requested.
	 */
	public FontFace cacheOne;
	public FontFace cacheTwo;
	public FontFace cacheThree;
	public FontFace fallbackFont;
	public CharacterProperties fontSettings;
	public boolean boldFlag;
	public boolean italicFlag;
	public boolean underlineFlag;
	public boolean strikeFlag;
	public String asciiFontName;
	public String csFontName;
	public String eastAsiaFontName;
	public String symbolFontName;
	public boolean kerning;
	
	public FontSet(ChartDefaults2 defaults, Run3 blockLevel, FontFactory fontManager2)
	{
		DocumentState documentState = blockLevel.getDocument().getMetadata();
		this.fontSettings = new CharacterProperties(defaults, null);
		this.boldFlag = ListUtil.getBooleanProperty(defaults, 60);
		this.italicFlag = defaults.getFillColor();
		this.underlineFlag = ListUtil.getBooleanProperty(defaults, 70);
		this.strikeFlag = defaults.getLineColor();
		// Each name is resolved once against the document metadata; getFont uses only these stored
		// names.
		this.asciiFontName = FontReference.resolveName(defaults.getAsciiFont(), documentState);
		this.csFontName = FontReference.resolveName(defaults.getCsFont(), documentState);
		this.eastAsiaFontName = FontReference.resolveName(defaults.getEastAsiaFont(), documentState);
		this.symbolFontName = FontReference.resolveName(defaults.getSymbolFont(), documentState);
		this.kerning = ListUtil.getBooleanProperty(defaults, 110);
		((Integer)defaults.getProperty(150)).intValue();
		fontManager = fontManager2;
	}

	/**
	 * A null result from the factory is not cached, so the next call for that slot looks it up
	 * again. The character c matters only for slot 2's italic bit.
	 */
	public final FontFace getFont(int c, int fontIndex) throws Exception
	{
		FontFace face;
		
		switch (fontIndex)
		{
		case 1:
			face = this.cacheOne;
			break;
		case 2:
			face = this.cacheTwo;
			break;
		case 3:
			face = this.cacheThree;
			break;
		default:
			face = this.fallbackFont;
			break;
		}
		FontFace fontface = face;
		if (fontface == null)
		{
			String name = Checks.selectFontName(fontIndex, this.asciiFontName, this.eastAsiaFontName, this.csFontName, this.symbolFontName);
			
			// Style bits: 1 bold, 2 italic. Slot 2 (complex script) takes them from the
			// complex-script toggles (italicFlag = bCs, strikeFlag = iCs; italic not for special
			// characters), the other slots from bold (boldFlag) and italic (underlineFlag).
			boolean hidden = !FieldOps2.isRtl(c) && this.strikeFlag;
			if (fontIndex == 2)
			{
				// For example, with italicFlag and strikeFlag both true, a character that isRtl
				// rejects gives style 3 and one it accepts gives style 1.
				fontface = fontManager.findFont(name, (this.italicFlag ? 1 : 0) | (hidden ? 2 : 0));
			}
			else
			{
				fontface = fontManager.findFont(name, (this.boldFlag ? 1 : 0) | (this.underlineFlag ? 2 : 0));
			}
			
			switch (fontIndex)
			{
				case 1:
				{
					this.cacheOne = fontface;
					break;
				}
				case 2:
				{
					this.cacheTwo = fontface;
					break;
				}
				case 3:
				{
					this.cacheThree = fontface;
					break;
				}
				default:
				{
					this.fallbackFont = fontface;
					break;
				}
			}
		}
		return fontface;
	}
}
