/*
 * Registers "Visible" as 0 and "Hidden" as 1 with EnumBase at class initialization.
 */
package app.css.value;

import app.text.EnumBase;

// visible, hidden

public final class Visibility extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(Visibility.class, Integer.class) {
			{
				nameValues.put("Visible", 0L);
				names = null;
				nameValues.put("Hidden", 1L);
				names = null;
			}
		});
	}
}
