/*
 * Registers five placement names with EnumBase when the class initializes; None is 0, and ForceEnd
 * 3 and AllowEnd 4 come last.
 */
package app.css.value;

import app.text.EnumBase;

public final class TextEllipsisPlacement extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextEllipsisPlacement.class, Integer.class) {{
			nameValues.put("None", 0L);
			names = null;
			nameValues.put("First", 1L);
			names = null;
			nameValues.put("Last", 2L);
			names = null;
			nameValues.put("ForceEnd", 3L);
			names = null;
			nameValues.put("AllowEnd", 4L);
			names = null;
		}});
	}

}
