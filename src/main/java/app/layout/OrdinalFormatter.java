/*
 * Converts integers to display text: numbered-list labels in many styles, locale-specific ordinal
 * suffixes, and spreadsheet-style column letters with their reverse parse. formatWithStyle first
 * maps the caller's style code through mapNumberStyle. For letter styles it takes the locale id
 * from numberStyleOf instead. It hands every non-ordinal style to NumeralFormatter and builds
 * ordinals itself. The static numberingSystems table is filled once and read by both numberStyleOf
 * and mapNumberStyle, so entry positions must stay stable.
 */
package app.layout;

import app.codec2.ChronologyRegistry;
import app.codec2.StreamUtil;
import app.codec2.NameTable;
import app.codec2.NumeralFormatter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class OrdinalFormatter
{
	/**
	 * Positions 0 to 2 back custom styles 24 to 26 in mapNumberStyle; positions 3 to 6 choose a
	 * locale in numberStyleOf.
	 */
	public static final NameTable numberingSystems;

	static
	{
		numberingSystems = new NameTable(
				"001, 002, 003, ...",
				"0001, 0002, 0003, ...",
				"00001, 00002, 00003, ...",
				"A, \u00c7, \u011c, ...",
				"a, \u00e7, \u011d, ...",
				"\u0391, \u0392, \u0393, ...",
				"\u03B1, \u03B2, \u03B3, ..."
				);
	}

	/** Returns the locale id implied by a custom number format. */
	public static int numberStyleOf(String numberFormat)
	{
		// A format matching no entry falls to the default, so "A, B, C, ..." gives 1033.
		switch (numberingSystems.indexOf(numberFormat))
		{
		case 3:
		case 4:
			return 1055; // "tr-TR"
		case 5:
		case 6:
			return 1032; // "el-GR"
		default:
			return 1033; // "en-US"
		}
	}

	public static String formatNumber(int n, int numberStyle, boolean isOutline)
	{
		// The empty format means a custom style code (65280) maps to 0 instead of throwing.
		return NumeralFormatter.format(n, mapNumberStyle(numberStyle, ""), isOutline, numberStyleOf(""));
	}

	public static String toColumnLetters(int n)
	{
		// Seven slots hold any non-negative int, since six letters reach only about 321 million.
		// Worked example for 26: the loop writes 'A' (26 % 26), sets n to 0, writes 'A' again,
		// then stops at n = -1, giving "AA".
		if (n < 0) return null;
		StringBuilder sb = new StringBuilder("FXSHRXX");
		int col = 7; // The 7th placholder char in the buffer is the rightmost digit.
		while (n >= 0)
		{
			col--;
			sb.setCharAt(col, (char)((n % 26) + 'A'));
			n = (n / 26) - 1;
		}
		// The end index reduces to 7, so only the slots the loop wrote are kept.
		return sb.substring(col, 7 - col + col);
	}

	public static String formatWithDefaults(int n, int numberStyle)
	{
		// The locale id comes from the shared registry, and the format text is empty.
		return formatWithStyle(n, numberStyle, "", false, ChronologyRegistry.getInstance().getLocaleId());
	}

	public static int parseColumnLetters(String value)
	{
		// Null, empty or over-long input returns -1.
		if (!StringUtil.isNotEmpty(value) || value.length() > 7) return -1;
		// A long holds the sum, so seven letters can't wrap before the range check below.
		long n = 0;
		for (int i = 0; i < value.length() - 1; i++)
		{
			// Every letter but the last counts one more, so that "AA" follows "Z".
			n = (n + (StringUtil.letterIndex(value.charAt(i)) + 1)) * 26L;
		}
		n += StringUtil.letterIndex(value.charAt(value.length() - 1));
		if (n > Integer.MAX_VALUE) return -1;
		return (int)n;
	}

	public static String formatWithStyle(int value, int option, String numberFormat, boolean isOutline, int numberStyle)
	{
		option = mapNumberStyle(option, numberFormat);
		int suffixKind = 5;
		if (option == 5 || option == 4)
			numberStyle = numberStyleOf(numberFormat);
		if (option != 6)
			return NumeralFormatter.format(value, option, isOutline, numberStyle);

		// Ordinal: pick the suffix rule from the locale id.
		switch (numberStyle)
		{
		case 3:
		case 1027:
			suffixKind = 9;
			break;
		case 5:
		case 7:
		case 11:
		case 14:
		case 20:
		case 21:
		case 26:
		case 31:
		case 36:
		case 37:
		case 45:
		case 1029:
		case 1031:
		case 1035:
		case 1038:
		case 1044:
		case 1045:
		case 1050:
		case 1055:
		case 1060:
		case 1061:
		case 1069:
		case 2055:
		case 2068:
		case 2074:
		case 3079:
		case 3098:
		case 4103:
		case 4122:
		case 5127:
		case 5146:
		case 6170:
		case 7194:
		case 8218:
		case 31770:
			suffixKind = 1;
			break;
		case 6:
		case 1030:
			suffixKind = 7;
			break;
		case 8:
		case 1032:
			suffixKind = 6;
			break;
		case 10:
		case 22:
		case 1034:
		case 1046:
		case 2058:
		case 2070:
		case 3082:
		case 4106:
		case 5130:
		case 6154:
		case 7178:
		case 8202:
		case 9226:
		case 10250:
		case 11274:
		case 12298:
		case 13322:
		case 14346:
		case 15370:
		case 16394:
		case 17418:
		case 18442:
		case 19466:
		case 20490:
			suffixKind = 2;
			break;
		case 12:
		case 19:
		case 1036:
		case 1043:
		case 2060:
		case 2067:
		case 3084:
		case 4108:
		case 5132:
		case 6156:
		case 7180:
		case 8204:
		case 9228:
		case 10252:
		case 11276:
		case 12300:
		case 13324:
		case 14348:
		case 15372:
			suffixKind = 3;
			break;
		case 16:
		case 1040:
		case 2064:
			break;
		case 25:
		case 1049:
		case 2073:
			suffixKind = 4;
			break;
		case 29:
		case 1053:
		case 2077:
			suffixKind = 8;
			break;
		default:
			suffixKind = 0;
			break;
		}

		String suffix;
		switch (suffixKind)
		{
		case 0:
			suffix = StreamUtil.ordinalSuffix(value);
			break;
		case 1:
			suffix = ".";
			break;
		case 2:
			suffix = "\u00ba";
			break;
		case 3:
			// When the primary-language check passes, every value takes "e". Otherwise 1 and -1
			// take "er" and 0 takes nothing.
			if (StreamUtil.hasPrimaryLanguage(numberStyle, 19))
				suffix = "e";
			else if (value == -1 || value == 1)
				suffix = "er";
			else if (value == 0)
				suffix = "";
			else
				suffix = "e";
			break;
		case 4:
			suffix = "-\u0439";
			break;
		case 5:
			suffix = "\u00b0";
			break;
		case 6:
			suffix = "\u03bf";
			break;
		case 7:
			suffix = "te";
			if (value != 0)
			{
				// Value 0 and tails 5, 6, 11, 12 and 30 keep "te". Example: 101 has tail 1 and
				// gives "ste", while 21 falls to "nde".
				int tail = Math.abs(value) % 100;
				if (tail != 11 && tail != 12 && tail != 30)
				{
					switch (tail)
					{
					case 0:
						suffix = "ende";
						break;
					case 1:
						suffix = "ste";
						break;
					case 2:
						suffix = "nden";
						break;
					case 3:
						suffix = "dje";
						break;
					case 4:
						suffix = "rde";
						break;
					case 5:
					case 6:
						break;
					default:
						suffix = "nde";
						break;
					}
				}
			}
			break;
		case 8:
			{
				int tail = Math.abs(value) % 100;
				// Tails 10 to 20 always take ":e". Example: 11 gives ":e", while 21 and 32 give
				// ":a".
				if ((tail >= 10 && tail <= 20) || ((tail % 10) != 1 && (tail % 10) != 2))
					suffix = ":e";
				else
					suffix = ":a";
				break;
			}
		case 9:
			{
				int abs = Math.abs(value);
				if (abs == 1 || abs == 3)
					suffix = "r";
				else if (abs == 2)
					suffix = "n";
				else if (abs == 4)
					suffix = "t";
				else if (abs == 14)
					suffix = "\u00e8h";
				else
					suffix = "\u00e8";
				break;
			}
		default:
			throw new IllegalArgumentException();
		}
		// The value is printed ahead of the suffix, so 3 with kind 1 gives "3.".
		return StringUtils2.format("{0}{1}", value, suffix);
	}

	public static int mapNumberStyle(int numberStyle, String numberFormat)
	{
		// 255 and an empty custom format both map to 0.
		if (numberStyle == 255)
			return 0;
		if (numberStyle == 65280)
		{
			// Custom format: the style follows from the format text.
			if (!StringUtil.isNotEmpty(numberFormat))
				return 0;
			char first = numberFormat.charAt(0);
			// Entries 3 to 6 of the table start with a letter, so they are caught here and never
			// reach the lookup below.
			if (Character.isLowerCase(first))
				return 5;
			if (Character.isUpperCase(first))
				return 4;
			switch (numberingSystems.indexOf(numberFormat))
			{
			case 0:
				return 24;
			case 1:
				return 25;
			case 2:
				return 26;
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: "
						+ StringUtils2.format("Unexpected custom number format style: '{0}'", numberFormat));
			}
		}
		// Codes 0 to 22 become 1 to 23, and codes 23 to 59 become 27 to 63. Any other code throws.
		if (numberStyle >= 0 && numberStyle <= 22)
			return numberStyle + 1;
		// 24 to 26 are taken by the custom styles above.
		if (numberStyle >= 23 && numberStyle <= 59)
			return numberStyle + 4;
		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberStyle");
	}
}
