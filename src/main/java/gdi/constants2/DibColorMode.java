/*
 * Registers three DIB color-mode names as a plain, non-flag table at class load, numbered 0, 1 and
 * 2 in list order.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class DibColorMode extends EnumBase {
	static {
		register(new PlainEnumInfo(DibColorMode.class, Long.class) {{
			nameValues.put("DIB_RGB_COLORS", 0L);
			names = null;
			nameValues.put("DIB_PAL_COLORS", 1L);
			names = null;
			nameValues.put("DIB_PAL_INDICES", 2L);
			names = null;
		}});
	}
}
