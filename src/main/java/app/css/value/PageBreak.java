/*
 * Registers five break names with EnumBase when the class initializes: Auto 0, Always 1 and Avoid
 * 2, then Left 3 and Right 4.
 */
package app.css.value;

import app.text.EnumBase;

public final class PageBreak extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(PageBreak.class, Integer.class) {{
			nameValues.put("Auto", 0L);
			names = null;
			nameValues.put("Always", 1L);
			names = null;
			nameValues.put("Avoid", 2L);
			names = null;
			nameValues.put("Left", 3L);
			names = null;
			nameValues.put("Right", 4L);
			names = null;
		}});
	}

}
