/*
 * Registers the two polygon fill-mode names, ALTERNATE as 1 and WINDING as 2, when the class
 * loads.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class PolyFillMode extends EnumBase {
	static {
		register(new PlainEnumInfo(PolyFillMode.class, Long.class) {{
			nameValues.put("ALTERNATE", 1L);
			names = null;
			nameValues.put("WINDING", 2L);
			names = null;
		}});
	}
}
