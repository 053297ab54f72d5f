/*
 * Registers "Baseline", "Sub" and "Super" with EnumBase at class initialization, as 0, 1 and 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class VerticalAlign extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(VerticalAlign.class, Integer.class) {
			{
				nameValues.put("Baseline", 0L);
				names = null;
				nameValues.put("Sub", 1L);
				names = null;
				nameValues.put("Super", 2L);
				names = null;
			}
		});
	}
}
