/*
 * Converts between color slots 0 to 15 and scheme color names. toSchemeName gives the short name
 * for each slot and throws above 15, while toSchemeIndex also accepts long aliases such as
 * followedHyperlink or text1.
 */
package app.layout;

import app.codec2.NameTable;

public final class ThemeColors
{
	public static final NameTable schemeNames = new NameTable("accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "dk1", "dk2", "folHlink", "followedHyperlink", "hlink", "hyperlink", "lt1", "light1", "lt2", "light2", "tx1", "text1", "text2", "tx2", "bg1", "background1", "bg2", "background2");

	public static String toSchemeName(int index)
	{
		switch (index)
		{
			case 0:
				return "dk1";
			case 1:
				return "lt1";
			case 2:
				return "dk2";
			case 3:
				return "lt2";
			case 4:
				return "accent1";
			case 5:
				return "accent2";
			case 6:
				return "accent3";
			case 7:
				return "accent4";
			case 8:
				return "accent5";
			case 9:
				return "accent6";
			case 10:
				return "hlink";
			case 11:
				return "folHlink";
			case 12:
				return "tx1";
			case 13:
				return "tx2";
			case 14:
				return "bg1";
			case 15:
				return "bg2";
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: color");
		}
	}

	public static int toSchemeIndex(String name)
	{
		// The position of the name in schemeNames selects the slot: "tx2" at position 19 gives 13,
		// which toSchemeName turns back into "tx2". Position 6, "dk1", has no case and reaches the
		// default 0, its own slot. Any other result without a case also gives 0.
		switch (schemeNames.indexOf(name))
		{
			case 0:
				return 4;
			case 1:
				return 5;
			case 2:
				return 6;
			case 3:
				return 7;
			case 4:
				return 8;
			case 5:
				return 9;
			case 7:
				return 2;
			case 8:
			case 9:
				return 11;
			case 10:
			case 11:
				return 10;
			case 12:
			case 13:
				return 1;
			case 14:
			case 15:
				return 3;
			case 16:
			case 17:
				return 12;
			case 18:
			case 19:
				return 13;
			case 20:
			case 21:
				return 14;
			case 22:
			case 23:
				return 15;
			default:
				return 0;
		}
	}
}
