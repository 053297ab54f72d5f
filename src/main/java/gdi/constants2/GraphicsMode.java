/*
 * Registers the two graphics-mode names, numbered 1 and 2, as a plain table when the class loads.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class GraphicsMode extends EnumBase {
	static {
		register(new PlainEnumInfo(GraphicsMode.class, Long.class) {{
			nameValues.put("GM_COMPATIBLE", 1L);
			names = null;
			nameValues.put("GM_ADVANCED", 2L);
			names = null;
		}});
	}
}
