/*
 * Registers four resize names with EnumBase when the class initializes: None 0 and Both 1, then
 * Horizontal 2 and Vertical 3.
 */
package app.css.value;

import app.text.EnumBase;

public final class UserResize extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(UserResize.class, Integer.class) {{
			nameValues.put("None", 0L);
			names = null;
			nameValues.put("Both", 1L);
			names = null;
			nameValues.put("Horizontal", 2L);
			names = null;
			nameValues.put("Vertical", 3L);
			names = null;
		}});
	}

}
