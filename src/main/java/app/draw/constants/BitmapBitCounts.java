/*
 * Registers a table of bitmap bit-count names and their Integer values with EnumBase when the
 * class is first initialized.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class BitmapBitCounts extends EnumBase {
	static {
		register(new EnumBase.PlainEnumInfo(BitmapBitCounts.class, Integer.class) {
			{
				// Name suffixes count entries, not bits: BI_BITCOUNT_2 maps to 4 and BI_BITCOUNT_5
				// to 24.
				nameValues.put("BI_BITCOUNT_0", 0L);
				names = null;
				nameValues.put("BI_BITCOUNT_1", 1L);
				names = null;
				nameValues.put("BI_BITCOUNT_2", 4L);
				names = null;
				nameValues.put("BI_BITCOUNT_3", 8L);
				names = null;
				nameValues.put("BI_BITCOUNT_4", 16L);
				names = null;
				nameValues.put("BI_BITCOUNT_5", 24L);
				names = null;
				nameValues.put("BI_BITCOUNT_6", 32L);
				names = null;
			}
		});
	}
}
