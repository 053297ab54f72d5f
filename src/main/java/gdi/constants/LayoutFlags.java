/*
 * Passes three layout names with Long codes 0, 1 and 8 to register; the codes are not consecutive,
 * so 2 through 7 have no name.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * LayoutFlags.
 */
public final class LayoutFlags extends EnumBase {

	static {
		register(new PlainEnumInfo(LayoutFlags.class, Long.class) {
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
