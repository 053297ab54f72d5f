/*
 * Registers five input-mode names with EnumBase at class initialization, numbered 0 to 4 in
 * listing order, from "Numeric" at 0 to "Alphanumeric" at 4.
 */
package app.css.value;

import app.text.EnumBase;

// numeric, digits, alpha, latin, alphanumeric
public final class InputMode extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(InputMode.class, Integer.class) {
			{
				nameValues.put("Numeric", 0L);
				names = null;
				nameValues.put("Digits", 1L);
				names = null;
				nameValues.put("Alpha", 2L);
				names = null;
				nameValues.put("Latin", 3L);
				names = null;
				nameValues.put("Alphanumeric", 4L);
				names = null;
			}
		});
	}
}
