/*
 * Holds byte order mark sequences for the Unicode encodings and a table that maps charset values
 * to code pages. codePageOrDefault looks a charset up in that table and falls back to the caller's
 * default when the charset has no entry. A static block also requests several Unicode encodings
 * from CodePageEncoding when the class loads.
 */
package app.engine.core.internal.document;

import app.collections2.LookupMap;
import app.encoding.CodePageEncoding;

public class Encodings
{
	/**
	 * Each array holds the byte order mark its name gives; the negative literals stand for bytes
	 * above 0x7F in Java's signed byte type.
	 */
	public static final byte[] UTF7_BOM = new byte[] {0x2B, 0x2F, 0x76, 0x38, 0x2D};
	public static final byte[] UTF8_BOM = new byte[] {-0x11, -0x45, -0x41};
	public static final byte[] UTF16LE_BOM = new byte[] {-0x01, -0x02};
	public static final byte[] UTF16BE_BOM = new byte[] {-0x02, -0x01};
	public static final byte[] UTF32LE_BOM = new byte[] {-0x01, -0x02, 0x00, 0x00};
	public static final byte[] UTF32BE_BOM = new byte[] {0x00, 0x00, -0x02, -0x01};

	// Maps charset values to code pages.
	public static final LookupMap<java.lang.Integer,java.lang.Integer> CODE_PAGE_MAP = new LookupMap<java.lang.Integer,java.lang.Integer>();

	static
	{
		CodePageEncoding.getUtf8();
		CodePageEncoding.getUtf7();
		CodePageEncoding.getUtf32LittleEndian();
		CodePageEncoding.getByCodePage(12001);
		CodePageEncoding.getUnicodeLittleEndian();
		CodePageEncoding.getUnicodeBigEndian();
	}

	static
	{
		// The map is filled once at class load with unique keys. Because the map is public, a
		// later put would change lookups for every caller.
		CODE_PAGE_MAP.put(0, 1252);
		CODE_PAGE_MAP.put(1, 1252);
		CODE_PAGE_MAP.put(77, 10000);
		CODE_PAGE_MAP.put(78, 10001);
		CODE_PAGE_MAP.put(79, 10003);
		CODE_PAGE_MAP.put(80, 10008);
		CODE_PAGE_MAP.put(81, 10002);
		CODE_PAGE_MAP.put(83, 10005);
		CODE_PAGE_MAP.put(84, 10004);
		CODE_PAGE_MAP.put(85, 10006);
		CODE_PAGE_MAP.put(86, 10081);
		CODE_PAGE_MAP.put(87, 10021);
		CODE_PAGE_MAP.put(88, 10029);
		CODE_PAGE_MAP.put(89, 10007);
		CODE_PAGE_MAP.put(128, 932);
		CODE_PAGE_MAP.put(129, 949);
		CODE_PAGE_MAP.put(130, 1361);
		CODE_PAGE_MAP.put(134, 936);
		CODE_PAGE_MAP.put(136, 950);
		CODE_PAGE_MAP.put(161, 1253);
		CODE_PAGE_MAP.put(162, 1254);
		CODE_PAGE_MAP.put(163, 1258);
		CODE_PAGE_MAP.put(177, 1255);
		CODE_PAGE_MAP.put(178, 1256);
		CODE_PAGE_MAP.put(186, 1257);
		CODE_PAGE_MAP.put(204, 1251);
		CODE_PAGE_MAP.put(222, 874);
		CODE_PAGE_MAP.put(238, 1250);
		CODE_PAGE_MAP.put(254, 437);
		CODE_PAGE_MAP.put(255, 850);
	}

	/**
	 * Returns the code page for charset, or defaultCodePage when the map has no entry; for
	 * example, charset 161 gives 1253, and charset 2 gives defaultCodePage.
	 */
	public static int codePageOrDefault(int charset, int defaultCodePage)
	{
			// Holder for the out value of tryGetValue. Its value is returned only when the lookup
			// succeeds.
			java.lang.Integer[] codePageRef = {0};
			boolean found = CODE_PAGE_MAP.tryGetValue(charset, codePageRef);
			int codePage = codePageRef[0];
			if (!found)
			{
				return defaultCodePage;
			}
			return codePage;
	}
}
