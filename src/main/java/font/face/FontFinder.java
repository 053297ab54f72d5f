/*
 * Resolves a font through a fixed cascade and returns the first non-null match. It starts with an
 * exact match in the system provider. Next come fallback matches in the default provider for the
 * family name, for the optional fontName, the default for pratCode, and the name of a new Font
 * built from the family name. After that it tries a cached last-resort font, then the system
 * provider's fallback matches. Only when every step yields null does it throw.
 */
package font.face;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.drawing3.DefaultFonts;
import app.drawing3.Font;
import app.text.collation.StringHelper;

public class FontFinder extends FontBase
{
	public static final FontFinder instance = new FontFinder();

	public FontInfo findFont(String familyName, int pratCode, String fontName)
	{
		FontInfo match = SystemFontProvider.instance.buildFontSet().findFont(familyName, pratCode);
		if (match != null)
		{
			return match;
		}

		DefaultFontProvider provider = DefaultFontProvider.instance;
		match = provider.buildFontSet().findFontWithFallback(familyName, pratCode);
		if (match != null)
		{
			return match;
		}

		if (StringHelper.isNonEmpty(fontName))
		{
			match = provider.buildFontSet().findFontWithFallback(fontName, pratCode);
			if (match != null)
			{
				return match;
			}
		}

		match = provider.buildFontSet().findDefaultFont(pratCode);
		if (match != null)
		{
			return match;
		}

		Font dfont = new Font(familyName, 10.0F);
		match = provider.buildFontSet().findFontWithFallback(dfont.name, pratCode);
		if (match != null)
		{
			return match;
		}

		// The last-resort font is worked out on the shared default provider: its default for code
		// 0, else its match for the default family name, else its first font. A null result is
		// computed again on the next call.
		if (provider.fallbackFont == null)
		{
			match = provider.buildFontSet().findDefaultFont(0);
			if (match == null)
			{
				match = provider.buildFontSet().findFontWithFallback(DefaultFonts.getInstance().defaultFamily.name, 0);
			}
			provider.fallbackFont = match == null ? provider.buildFontSet().findFirstFont() : match;
		}

		match = provider.fallbackFont;
		if (match != null)
		{
			return match;
		}

		match = SystemFontProvider.instance.buildFontSet().findFontWithFallback(familyName, pratCode);
		if (match != null)
		{
			return match;
		}

		if (StringHelper.isNonEmpty(fontName))
		{
			match = SystemFontProvider.instance.buildFontSet().findFontWithFallback(fontName, pratCode);
			if (match != null)
			{
				return match;
			}
		}

		if (provider.fallbackFont == null)
		{
			match = SystemFontProvider.instance.buildFontSet().findDefaultFont(0);
			provider.fallbackFont = match == null ? SystemFontProvider.instance.buildFontSet().findFirstFont() : match;
		}

		match = provider.fallbackFont;

		if (match != null)
		{
			return match;
		}

		throw new InvalidOperationException("Cannot find any fonts installed on the system.");
	}
}
