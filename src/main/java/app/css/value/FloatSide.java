/*
 * Registers four side names with EnumBase when the class initializes, with Auto as 0 and None as
 * 3.
 */
package app.css.value;

import app.text.EnumBase;

public final class FloatSide extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FloatSide.class, Integer.class) {{
			nameValues.put("Auto", 0L);
			names = null;
			nameValues.put("Start", 1L);
			names = null;
			nameValues.put("End", 2L);
			names = null;
			nameValues.put("None", 3L);
			names = null;
		}});
	}

}
