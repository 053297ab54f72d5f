/*
 * Registers five names with EnumBase at class initialization, numbered 0 to 4: "Below" 0, "Level"
 * 1, "Above" 2, "Higher" 3, "Lower" 4.
 */
package app.css.value;

import app.text.EnumBase;

// below, level, above, higher, lower

public final class RelativeLevel extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(RelativeLevel.class, Integer.class) {
			{
				nameValues.put("Below", 0L);
				names = null;
				nameValues.put("Level", 1L);
				names = null;
				nameValues.put("Above", 2L);
				names = null;
				nameValues.put("Higher", 3L);
				names = null;
				nameValues.put("Lower", 4L);
				names = null;
			}
		});
	}
}
