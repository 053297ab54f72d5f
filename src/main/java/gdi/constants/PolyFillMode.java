/*
 * Passes the two polygon fill modes, ALTERNATE as 1 and WINDING as 2, as Long codes to register.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Polygon fill modes.
 */
public final class PolyFillMode extends EnumBase {

	static {
		register(new PlainEnumInfo(PolyFillMode.class, Long.class) {
			{
				nameValues.put("ALTERNATE", 1L);
				names = null;
				nameValues.put("WINDING", 2L);
				names = null;
			}
		});
	}
}
