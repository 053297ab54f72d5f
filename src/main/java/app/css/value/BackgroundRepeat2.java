/*
 * Runs once at class initialization and gives EnumBase.register a table of four names, numbered 0
 * to 3 in listed order.
 */
package app.css.value;

import app.text.EnumBase;

public final class BackgroundRepeat2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(BackgroundRepeat2.class, Integer.class) {{
			nameValues.put("RepeatX", 0L);
			// Set to null after each put, here and below.
			names = null;
			nameValues.put("RepeatY", 1L);
			names = null;
			nameValues.put("Repeat", 2L);
			names = null;
			nameValues.put("NoRepeat", 3L);
			names = null;
		}});
	}

}
