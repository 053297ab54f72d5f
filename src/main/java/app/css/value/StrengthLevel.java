/*
 * Registers five names with EnumBase when the class initializes, numbered 0 to 4 from XWeak to
 * XStrong, with Medium in the middle at 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class StrengthLevel extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(StrengthLevel.class, Integer.class) {{
			nameValues.put("XWeak", 0L);
			names = null;
			nameValues.put("Weak", 1L);
			names = null;
			nameValues.put("Medium", 2L);
			names = null;
			nameValues.put("Strong", 3L);
			names = null;
			nameValues.put("XStrong", 4L);
			names = null;
		}});
	}

}
