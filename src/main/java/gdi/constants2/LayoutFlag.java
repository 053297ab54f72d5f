/*
 * Registers three layout names at class load; LAYOUT_LTR is 0, while the other two are the
 * separate bits 0x1 and 0x8.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class LayoutFlag extends EnumBase {
	static {
		register(new PlainEnumInfo(LayoutFlag.class, Long.class) {{
			nameValues.put("LAYOUT_LTR", 0L);
			names = null;
			nameValues.put("LAYOUT_RTL", 0x1L);
			names = null;
			nameValues.put("LAYOUT_BITMAPORIENTATIONPRESERVED", 0x00000008L);
			names = null;
		}});
	}
}
