/*
 * Registers "Outside" as 0 and "Inside" as 1 with EnumBase at class initialization.
 */
package app.css.value;

import app.text.EnumBase;

public final class ListStylePosition extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ListStylePosition.class, Integer.class) {
			{
				nameValues.put("Outside", 0L);
				names = null;
				nameValues.put("Inside", 1L);
				names = null;
			}
		});
	}
}
