/*
 * Registers five names with EnumBase at class initialization, numbered 0 to 4, from "Capitalize"
 * at 0 through "None" at 3 to "FullWidth" at 4.
 */
package app.css.value;

import app.text.EnumBase;

// capitalize, uppercase, lowercase, none, full-width

public final class TextTransform extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextTransform.class, Integer.class) {
			{
				nameValues.put("Capitalize", 0L);
				names = null;
				nameValues.put("Uppercase", 1L);
				names = null;
				nameValues.put("Lowercase", 2L);
				names = null;
				nameValues.put("None", 3L);
				names = null;
				nameValues.put("FullWidth", 4L);
				names = null;
			}
		});
	}
}
