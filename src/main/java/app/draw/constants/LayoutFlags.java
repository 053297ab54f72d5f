/*
 * Registers layout names in EnumBase as Integer values; 1 and 8 occupy separate bits, and 0 is
 * left for LAYOUT_LTR.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class LayoutFlags extends EnumBase {
	static {
		register(new EnumBase.PlainEnumInfo(LayoutFlags.class, Integer.class) {
			{
				nameValues.put("LAYOUT_LTR", 0L);
				names = null;
				nameValues.put("LAYOUT_RTL", 1L);
				names = null;
				nameValues.put("LAYOUT_BITMAPORIENTATIONPRESERVED", 8L);
				names = null;
			}
		});
	}
}
