/*
 * Registers "Auto", "Landscape" and "Portrait" with EnumBase at class initialization, as 0, 1 and
 * 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class PageOrientation extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(PageOrientation.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				names = null;
				nameValues.put("Landscape", 1L);
				names = null;
				nameValues.put("Portrait", 2L);
				names = null;
			}
		});
	}
}
