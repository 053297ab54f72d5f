/*
 * Provider that records loaded font families by name in fontsByName. The base class's buildFontSet
 * calls loadFamily for each file it finds and loadFontBytes for each byte array. These hand the
 * path or bytes to FontRegistry, which loads them into the shared loader and returns the families
 * that load added. Each result is then stored through addFont.
 */
package font.face;

import app.drawing3.FontFamily;
import app.text.Disposable;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class FontFileProvider extends FontProviderBase
{
	public final LookupMap<String, FontFamily> fontsByName = new LookupMap<>();

	public static int[] localeIds = { 1078, 1052, 1025, 2049, 3073, 4097, 5121, 6145, 7169, 8193, 9217, 10241, 11265, 12289,
			13313, 14337, 15361, 16385, 1067, 1101, 1068, 2092, 1069, 1059, 1093, 1026, 1109, 1027, 1028, 2052, 3076,
			4100, 5124, 1050, 1029, 1030, 1043, 2067, 1033, 2057, 3081, 4105, 5129, 6153, 7177, 8201, 9225, 10249,
			11273, 12297, 13321, 1061, 1080, 1065, 1035, 1036, 2060, 3084, 4108, 5132, 6156, 1079, 1031, 2055, 3079,
			4103, 5127, 1032, 1095, 1037, 1081, 1038, 1039, 1057, 1040, 2064, 1041, 1099, 2144, 1087, 1111, 1042, 2066,
			1062, 1063, 2087, 1071, 1086, 2110, 1100, 1112, 1102, 2145, 1044, 2068, 1096, 1045, 1046, 2070, 1094, 1048,
			1049, 1103, 3098, 2074, 1113, 1051, 1060, 1034, 2058, 3082, 4106, 5130, 6154, 7178, 8202, 9226, 10250,
			11274, 12298, 13322, 14346, 15370, 16394, 17418, 18442, 19466, 20490, 1072, 1089, 1053, 2077, 1097, 1092,
			1098, 1054, 1055, 1058, 1056, 2080, 1091, 2115, 1066 };

	public void loadFamily(String familyName)
	{
		// A null result, as for a missing file or one that adds no families, adds nothing.
		ResizableArray<FontFamily> fonts = FontRegistry.getFamilies(familyName);
		if (fonts != null)
		{
			ResizableArray.ListEnumerator<FontFamily> families = fonts.enumerator();
			try
			{
				while (families.hasNext())
				{
					addFont(families.next());
				}
			}
			finally
			{
				// The enumerator is disposed only when it implements Disposable.
				if (Disposable.class.isInstance(families))
				{
					families.dispose();
				}
			}
		}
	}

	public final void addFont(FontFamily font)
	{
		// A null font, such as from a byte load that added no family, is ignored.
		if (font != null)
		{
			for (int locale = 0; locale < localeIds.length; locale++)
			{
				int localeId = localeIds[locale];
				String name;
				try
				{
					// The key is the family entry's name; if reading it throws, the font's own
					// name is used instead.
					name = font.familyEntry.family;
				}
				catch (Exception e)
				{
					// falls back to the family's own name
					name = font.name;
				}
				fontsByName.set(name, font);
			}
		}
	}


	public FontFileProvider(String[] familyNames, byte[][] fontBytes)
	{
		super(null, null);
	}

	public FontInfo getFontAt(int pratCode)
	{
		return buildFontSet().findDefaultFont(pratCode);
	}

	public void loadFontBytes(byte[] fontData)
	{
		// Identical bytes return the family cached under their hash rather than loading again.
		FontFamily font = FontRegistry.loadFont(fontData);
		addFont(font);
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
