/*
 * Translates number-format and case-format names into integer ids, and ids into two other code
 * sets. The static block registers 55 names under ids 1 to 55 in both maps. parseFormatCode maps a
 * name to its id, ignoring case except where case picks the variant. toNativeFormatId and
 * toCaseFormatId map an id onward, giving 255 or 0 for ids they do not list.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.NameTable;
import java.util.HashMap;

public final class NumberFormatTable {
	/**
	 * Maps each id to its name as registered, one entry per id.
	 */
	public static HashMap<Integer, String> idToFormatName;
	/**
	 * Maps each upper-cased name to its id. Where two names differ only in case, the first one
	 * registered keeps the entry, so ROMAN maps to 39, not 40.
	 */
	public static HashMap<String, Integer> formatNameToId;
	
	static
	{
		idToFormatName = new HashMap<Integer, String>();
		formatNameToId = new HashMap<String, Integer>();
		
		NumberFormatTable.registerFormat(1, "AIUEO");
		NumberFormatTable.registerFormat(2, "ALPHABETIC");
		NumberFormatTable.registerFormat(3, "alphabetic");
		NumberFormatTable.registerFormat(4, "Arabic");
		NumberFormatTable.registerFormat(5, "ARABICABJAD");
		NumberFormatTable.registerFormat(6, "ARABICALPHA");
		NumberFormatTable.registerFormat(7, "ArabicDash");
		NumberFormatTable.registerFormat(8, "BAHTTEXT");
		NumberFormatTable.registerFormat(9, "CardText");
		NumberFormatTable.registerFormat(10, "CHINESENUM1");
		NumberFormatTable.registerFormat(11, "CHINESENUM2");
		NumberFormatTable.registerFormat(12, "CHINESENUM3");
		NumberFormatTable.registerFormat(13, "CHOSUNG");
		NumberFormatTable.registerFormat(14, "CIRCLENUM");
		NumberFormatTable.registerFormat(15, "DBCHAR");
		NumberFormatTable.registerFormat(16, "DBNUM1");
		NumberFormatTable.registerFormat(17, "DBNUM2");
		NumberFormatTable.registerFormat(18, "DBNUM3");
		NumberFormatTable.registerFormat(19, "DBNUM4");
		NumberFormatTable.registerFormat(20, "DollarText");
		NumberFormatTable.registerFormat(21, "GANADA");
		NumberFormatTable.registerFormat(22, "GB1");
		NumberFormatTable.registerFormat(23, "GB2");
		NumberFormatTable.registerFormat(24, "GB3");
		NumberFormatTable.registerFormat(25, "GB4");
		NumberFormatTable.registerFormat(26, "HEBREW1");
		NumberFormatTable.registerFormat(27, "HEBREW2");
		NumberFormatTable.registerFormat(28, "Hex");
		NumberFormatTable.registerFormat(29, "HINDIARABIC");
		NumberFormatTable.registerFormat(30, "HINDICARDTEXT");
		NumberFormatTable.registerFormat(31, "HINDILETTER1");
		NumberFormatTable.registerFormat(32, "HINDILETTER2");
		NumberFormatTable.registerFormat(33, "IROHA");
		NumberFormatTable.registerFormat(34, "KANJINUM1");
		NumberFormatTable.registerFormat(35, "KANJINUM2");
		NumberFormatTable.registerFormat(36, "KANJINUM3");
		NumberFormatTable.registerFormat(37, "Ordinal");
		NumberFormatTable.registerFormat(38, "OrdText");
		NumberFormatTable.registerFormat(39, "Roman");
		NumberFormatTable.registerFormat(40, "roman");
		NumberFormatTable.registerFormat(41, "SBCHAR");
		NumberFormatTable.registerFormat(42, "THAIARABIC");
		NumberFormatTable.registerFormat(43, "THAICARDTEXT");
		NumberFormatTable.registerFormat(44, "THAILETTER");
		NumberFormatTable.registerFormat(45, "VIETCARDTEXT");
		NumberFormatTable.registerFormat(46, "ZODIAC1");
		NumberFormatTable.registerFormat(47, "ZODIAC2");
		NumberFormatTable.registerFormat(48, "ZODIAC3");
		NumberFormatTable.registerFormat(49, "Caps");
		NumberFormatTable.registerFormat(50, "FirstCap");
		NumberFormatTable.registerFormat(51, "Lower");
		NumberFormatTable.registerFormat(52, "Upper");
		NumberFormatTable.registerFormat(53, "CHARFORMAT");
		NumberFormatTable.registerFormat(54, "MERGEFORMAT");
		NumberFormatTable.registerFormat(55, "MERGEFORMATINET");
	}
	
	public static int parseFormatCode(String formatName)
	{
		// Names are matched case-insensitively. Only alphabetic and roman, whose two variants
		// share one upper-cased key, look at the first letter, so Roman gives 39 and roman gives
		// 40.
		int key = lowerCaseFormats.indexOf(formatName.toLowerCase());
		switch (key)
		{
		case 0:
			// the case of the first letter picks the upper or lower variant
			if (Character.isLowerCase(formatName.charAt(0)))
			{
				return 3;
			}
			else
			{
				return 2;
			}
		case 1:
			if (Character.isLowerCase(formatName.charAt(0)))
			{
				return 40;
			}
			else
			{
				return 39;
			}
		default:
			// Other names use the upper-cased map, so hex and HEX both give 28, and an unknown
			// name gives 0.
			int temp_val = FieldOps2.getOrDefault(formatNameToId, formatName.toUpperCase(), 0).intValue();
			return temp_val;
		}
	}
	
	/**
	 * Static fields are set in textual order, so this table is built after the registration block,
	 * which does not read it.
	 */
	public static final NameTable lowerCaseFormats = new NameTable("alphabetic", "roman");
	
	/**
	 * A later id never overwrites an existing upper-cased name, which keeps ALPHABETIC at 2 and
	 * ROMAN at 39 after their lower-case variants are added.
	 */
	public static void registerFormat(int formatId, String formatName)
	{
		ByteUtil.putEntry(idToFormatName, formatId, formatName);
		if (!formatNameToId.containsKey(formatName.toUpperCase()))
		{
			ByteUtil.putEntry(formatNameToId, formatName.toUpperCase(), formatId);
		}
	}
	
	/**
	 * Only DBCHAR (15) and the case names Caps, FirstCap, Lower and Upper (49 to 52) get a nonzero
	 * code. For example, Upper gives 1, and every other id gives 0.
	 */
	public static int toCaseFormatId(int id)
	{
		switch (id)
		{
			case 15:
			{
				return 5;
			}
			case 49:
			{
				return 3;
			}
			case 50:
			{
				return 4;
			}
			case 51:
			{
				return 2;
			}
			case 52:
			{
				return 1;
			}
			default:
			{
				return 0;
			}
		}
	}
	
	/**
	 * Covers ids 1 to 48. Arabic, BAHTTEXT, DollarText and HINDILETTER1 map to 0, while ids from
	 * 49 up, such as the case and merge-format names, and unknown ids give 255. For example, Roman
	 * (39) gives 1 and roman (40) gives 2.
	 */
	public static int toNativeFormatId(int id)
	{
		switch (id)
		{
			case 1:
			{
				return 20;
			}
			case 2:
			{
				return 3;
			}
			case 3:
			{
				return 4;
			}
			case 4:
			{
				return 0;
			}
			case 5:
			{
				return 48;
			}
			case 6:
			{
				return 46;
			}
			case 7:
			{
				return 57;
			}
			case 8:
			{
				return 0;
			}
			case 9:
			{
				return 6;
			}
			case 10:
			{
				return 37;
			}
			case 11:
			{
				return 38;
			}
			case 12:
			{
				return 39;
			}
			case 13:
			{
				return 25;
			}
			case 14:
			{
				return 18;
			}
			case 15:
			{
				return 14;
			}
			case 16:
			{
				return 10;
			}
			case 17:
			{
				return 11;
			}
			case 18:
			{
				return 16;
			}
			case 19:
			{
				return 17;
			}
			case 20:
			{
				return 0;
			}
			case 21:
			{
				return 24;
			}
			case 22:
			{
				return 26;
			}
			case 23:
			{
				return 27;
			}
			case 24:
			{
				return 28;
			}
			case 25:
			{
				return 29;
			}
			case 26:
			{
				return 45;
			}
			case 27:
			{
				return 47;
			}
			case 28:
			{
				return 8;
			}
			case 29:
			{
				return 51;
			}
			case 30:
			{
				return 52;
			}
			case 31:
			{
				return 0;
			}
			case 32:
			{
				return 50;
			}
			case 33:
			{
				return 21;
			}
			case 34:
			{
				return 41;
			}
			case 35:
			{
				return 42;
			}
			case 36:
			{
				return 43;
			}
			case 37:
			{
				return 5;
			}
			case 38:
			{
				return 7;
			}
			case 39:
			{
				return 1;
			}
			case 40:
			{
				return 2;
			}
			case 41:
			{
				return 15;
			}
			case 42:
			{
				return 54;
			}
			case 43:
			{
				return 55;
			}
			case 44:
			{
				return 53;
			}
			case 45:
			{
				return 56;
			}
			case 46:
			{
				return 30;
			}
			case 47:
			{
				return 31;
			}
			case 48:
			{
				return 32;
			}
			default:
			{
				return 255;
			}
		}
	}
}
