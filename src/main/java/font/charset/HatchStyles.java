/*
 * Registers six hatch style names with EnumBase, numbered from HS_HORIZONTAL at 0 to HS_DIAGCROSS
 * at 5, with Integer as the declared value type.
 */
package font.charset;

import app.text.EnumBase;

public final class HatchStyles extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo
				(HatchStyles.class, java.lang.Integer.class) {
			{
				// The values are dense, so each name's value equals its position in this list.
				nameValues.put("HS_HORIZONTAL", Long.valueOf(0));
				names = null;
				nameValues.put("HS_VERTICAL", Long.valueOf(1));
				names = null;
				nameValues.put("HS_FDIAGONAL", Long.valueOf(2));
				names = null;
				nameValues.put("HS_BDIAGONAL", Long.valueOf(3));
				names = null;
				nameValues.put("HS_CROSS", Long.valueOf(4));
				names = null;
				nameValues.put("HS_DIAGCROSS", Long.valueOf(5));
				names = null;
			}
		});
	}
}
