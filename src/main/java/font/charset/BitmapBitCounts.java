/*
 * Registers with EnumBase a table that maps each BI_BITCOUNT name to a Long, with Integer declared
 * as the value type; the registration runs once, in the static initializer.
 */
package font.charset;

import app.text.EnumBase;

public final class BitmapBitCounts extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo
				(BitmapBitCounts.class, java.lang.Integer.class) {
			{
				nameValues.put("BI_BITCOUNT_0", Long.valueOf(0));
				names = null;
				nameValues.put("BI_BITCOUNT_1", Long.valueOf(1));
				names = null;
				// From here on a name's value is not its index: BI_BITCOUNT_2 maps to 4, and the
				// values double or step up to BI_BITCOUNT_6 at 32.
				nameValues.put("BI_BITCOUNT_2", Long.valueOf(4));
				names = null;
				nameValues.put("BI_BITCOUNT_3", Long.valueOf(8));
				names = null;
				nameValues.put("BI_BITCOUNT_4", Long.valueOf(16));
				names = null;
				nameValues.put("BI_BITCOUNT_5", Long.valueOf(24));
				names = null;
				nameValues.put("BI_BITCOUNT_6", Long.valueOf(32));
				names = null;
			}
		});
	}
}
