package gdi.constants;

import app.text.EnumBase;

/**
 * LayoutFlags.
 */
public final class LayoutFlags extends EnumBase {

	static {
		// LAYOUT_LTR is 0, the absence of the RTL bit. RTL with BITMAPORIENTATIONPRESERVED gives 1
		// | 8 = 9, which has no entry of its own.
		register(new PlainEnumInfo(LayoutFlags.class, Long.class) {
			{
				constants.put("LAYOUT_LTR", 0L);
				lookupCache = null;
				constants.put("LAYOUT_RTL", 1L);
				lookupCache = null;
				constants.put("LAYOUT_BITMAPORIENTATIONPRESERVED", 8L);
				lookupCache = null;
			}
		});
	}
}
