/*
 * Process-wide provider whose sources are the font folders reported by the system locator. The
 * shared instance is created when the class loads. Each lookup goes through the base class's
 * lazily built, cached font set, and fallbackFont holds the last-resort font that FontFinder
 * picks.
 */
package font.face;

import font.system.SystemFontLocator;

public class DefaultFontProvider extends FontProviderBase
{
	public static final DefaultFontProvider instance;
	public FontInfo fallbackFont;

	static
	{
		instance = new DefaultFontProvider();
	}

	public DefaultFontProvider()
	{
		super(loadSystemFamilies(), null);
	}

	private static String[] loadSystemFamilies()
	{
		try
		{
			SystemFontLocator finder = (SystemFontLocator) SystemFontLocator.getInstance();
			return finder != null ? finder.listFontDirs() : (String[])null;
		}
		catch (RuntimeException e)
		{
			// A null locator or a runtime failure leaves the provider with no folders to scan.
			return null;
		}
	}

	public FontInfo getFontAt(int pratCode)
	{
		return buildFontSet().findDefaultFont(pratCode);
	}

	public FontInfo findFont(String familyName, int pratCode)
	{
		return buildFontSet().findFontWithFallback(familyName, pratCode);
	}

	public FontInfo matchFont(String familyName, int pratCode)
	{
		return buildFontSet().findFont(familyName, pratCode);
	}

	public FontFamilyName[] getFaces()
	{
		return buildFontSet().getEntries();
	}
}
