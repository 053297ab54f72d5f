/*
 * Registers four names with EnumBase at class initialization, numbered 0 to 3 in listing order, so
 * "None" maps to 3 here.
 */
package app.css.value;

import app.text.EnumBase;

public final class Clear extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(Clear.class, Integer.class) {
			{
				nameValues.put("Left", 0L);
				names = null;
				nameValues.put("Right", 1L);
				names = null;
				nameValues.put("Both", 2L);
				names = null;
				nameValues.put("None", 3L);
				names = null;
			}
		});
	}
}
