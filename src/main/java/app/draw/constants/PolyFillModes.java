/*
 * Registers two polygon fill mode names in EnumBase with Integer values 1 and 2, so no name maps
 * to 0.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class PolyFillModes extends EnumBase {
	static {
		register(new EnumBase.PlainEnumInfo(PolyFillModes.class, Integer.class) {
			{
				nameValues.put("Alternate", 1L);
				names = null;
				nameValues.put("Winding", 2L);
				names = null;
			}
		});
	}
}
