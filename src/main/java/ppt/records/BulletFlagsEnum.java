/*
 * Registers flag names with their bit values for this enum type through EnumBase. Each
 * single-letter-prefixed name owns one bit, from 1 up to 33554432. The names starting with c are
 * masks that combine several of those bits.
 */
package ppt.records;

import app.text.EnumBase;

public final class BulletFlagsEnum extends EnumBase
{
	static
	{
		register(new FlagEnumInfo(BulletFlagsEnum.class, Integer.class)
        {
			{
				nameValues.put("None", 0L);
				names = null;
				nameValues.put("AHasBullet", 1L);
				names = null;
				nameValues.put("BBulletHasFont", 2L);
				names = null;
				nameValues.put("CBulletHasColor", 4L);
				names = null;
				nameValues.put("DBulletHasSize", 8L);
				names = null;
				nameValues.put("EBulletFont", 16L);
				names = null;
				nameValues.put("FBulletColor", 32L);
				names = null;
				nameValues.put("GBulletSize", 64L);
				names = null;
				nameValues.put("HBulletChar", 128L);
				names = null;
				nameValues.put("ILeftMargin", 256L);
				names = null;
				nameValues.put("JUnused", 512L);
				names = null;
				nameValues.put("KIndent", 1024L);
				names = null;
				nameValues.put("LAlign", 2048L);
				names = null;
				nameValues.put("MLineSpacing", 4096L);
				names = null;
				nameValues.put("NSpaceBefore", 8192L);
				names = null;
				nameValues.put("OSpaceAfter", 16384L);
				names = null;
				nameValues.put("PDefaultTabSize", 32768L);
				names = null;
				nameValues.put("QFontAlign", 65536L);
				names = null;
				nameValues.put("RCharWrap", 131072L);
				names = null;
				nameValues.put("SWordWrap", 262144L);
				names = null;
				nameValues.put("TOverflow", 524288L);
				names = null;
				nameValues.put("UTabStops", 1048576L);
				names = null;
				nameValues.put("VTextDirection", 2097152L);
				names = null;
				nameValues.put("WReserved1", 4194304L);
				names = null;
				nameValues.put("XBulletBlip", 8388608L);
				names = null;
				nameValues.put("YBulletScheme", 16777216L);
				names = null;
				nameValues.put("ZBulletHasScheme", 33554432L);
				names = null;
				// 15 = 1 + 2 + 4 + 8, the AHasBullet, BBulletHasFont, CBulletHasColor and
				// DBulletHasSize bits.
				nameValues.put("cBulletFlags", 15L);
				names = null;
				// 917504 = 131072 + 262144 + 524288, the RCharWrap, SWordWrap and TOverflow bits.
				nameValues.put("cWrapFlags", 917504L);
				names = null;
				// 1082624 = 256 + 1024 + 32768 + 1048576, the ILeftMargin, KIndent,
				// PDefaultTabSize and UTabStops bits.
				nameValues.put("cMarginAndIndent", 1082624L);
				names = null;
				// 4193791 is every bit from 1 to 2097152 except 512, which is JUnused.
				nameValues.put("cTextPFException", 4193791L);
				names = null;
				// 58720256 = 8388608 + 16777216 + 33554432, the XBulletBlip, YBulletScheme and
				// ZBulletHasScheme bits.
				nameValues.put("cTextPFException9", 58720256L);
				names = null;
			}
		});
	}
}
