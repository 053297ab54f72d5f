/*
 * Maps the two background-mode names to the numbers 1 and 2 and passes that table to register
 * once, when the class loads.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class BackgroundMode extends EnumBase {
	static {
		register(new PlainEnumInfo(BackgroundMode.class, Long.class) {{
			nameValues.put("TRANSPARENT", 1L);
			names = null;
			nameValues.put("OPAQUE", 2L);
			names = null;
		}});
	}
}
