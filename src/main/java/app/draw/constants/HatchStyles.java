/*
 * Registers six hatch style names, numbered 0 through 5 in order, as an Integer-valued table in
 * EnumBase during class initialization.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class HatchStyles extends EnumBase {
	static {
		register(new EnumBase.PlainEnumInfo(HatchStyles.class, Integer.class) {
			{
				nameValues.put("HS_HORIZONTAL", 0L);
				names = null;
				nameValues.put("HS_VERTICAL", 1L);
				names = null;
				nameValues.put("HS_FDIAGONAL", 2L);
				names = null;
				nameValues.put("HS_BDIAGONAL", 3L);
				names = null;
				nameValues.put("HS_CROSS", 4L);
				names = null;
				nameValues.put("HS_DIAGCROSS", 5L);
				names = null;
			}
		});
	}
}
