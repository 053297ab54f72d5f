/*
 * Registers "Start", "First" and "Last" with EnumBase at class initialization, as 0, 1 and 2.
 */
package app.css.value;

import app.text.EnumBase;

// start, first, last

public final class PositionAnchor extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(PositionAnchor.class, Integer.class) {
			{
				nameValues.put("Start", 0L);
				names = null;
				nameValues.put("First", 1L);
				names = null;
				nameValues.put("Last", 2L);
				names = null;
			}
		});
	}
}
