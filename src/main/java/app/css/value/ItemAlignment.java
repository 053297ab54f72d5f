/*
 * Registers four alignment names with EnumBase at class initialization; "Start" is 0, "End" 1,
 * "Center" 2 and "Stretch" 3.
 */
package app.css.value;

import app.text.EnumBase;

// start, end, center and stretch

public final class ItemAlignment extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ItemAlignment.class, Integer.class) {
			{
				nameValues.put("Start", 0L);
				names = null;
				nameValues.put("End", 1L);
				names = null;
				nameValues.put("Center", 2L);
				names = null;
				nameValues.put("Stretch", 3L);
				names = null;
			}
		});
	}
}
