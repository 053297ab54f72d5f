/*
 * Registers the two polygon fill mode names, Alternate and Winding, with EnumBase.
 */
package font.charset;

import app.text.EnumBase;

public final class PolyFillModes extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo
				(PolyFillModes.class, java.lang.Integer.class) {
			{
				// Numbering starts at 1, so no name here maps to 0.
				nameValues.put("Alternate", Long.valueOf(1));
				names = null;
				nameValues.put("Winding", Long.valueOf(2));
				names = null;
			}
		});
	}
}
