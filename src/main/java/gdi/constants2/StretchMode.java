/*
 * Registers four stretch-mode names numbered 1 to 4 as a plain table, with Integer declared as the
 * value type.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class StretchMode extends EnumBase {
	static {
		register(new PlainEnumInfo(StretchMode.class, Integer.class) {{
			nameValues.put("STRETCH_ANDSCANS", 1L);
			names = null;
			nameValues.put("STRETCH_ORSCANS", 2L);
			names = null;
			nameValues.put("STRETCH_DELETESCANS", 3L);
			names = null;
			nameValues.put("STRETCH_HALFTONE", 4L);
			names = null;
		}});
	}
}
