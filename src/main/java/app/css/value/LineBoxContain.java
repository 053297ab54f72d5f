/*
 * Registers four names with EnumBase at class initialization, numbered 0 to 3 in listing order,
 * from "InlineLineHeight" to "GridHeight".
 */
package app.css.value;

import app.text.EnumBase;

public final class LineBoxContain extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(LineBoxContain.class, Integer.class) {
			{
				nameValues.put("InlineLineHeight", 0L);
				names = null;
				nameValues.put("BlockLineHeight", 1L);
				names = null;
				nameValues.put("MaxHeight", 2L);
				names = null;
				nameValues.put("GridHeight", 3L);
				names = null;
			}
		});
	}
}
