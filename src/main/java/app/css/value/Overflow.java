/*
 * Registers four names with EnumBase at class initialization: "Visible" 0, "Hidden" 1, "Scroll" 2
 * and "Auto" 3.
 */
package app.css.value;

import app.text.EnumBase;

public final class Overflow extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(Overflow.class, Integer.class) {
			{
				nameValues.put("Visible", 0L);
				names = null;
				nameValues.put("Hidden", 1L);
				names = null;
				nameValues.put("Scroll", 2L);
				names = null;
				nameValues.put("Auto", 3L);
				names = null;
			}
		});
	}
}
