/*
 * Passes the two graphics modes, GM_COMPATIBLE as 1 and GM_ADVANCED as 2, as Long codes to
 * register when the class initializes.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Graphic drawing modes.
 */
public final class GraphicsMode extends EnumBase {

	static {
		register(new PlainEnumInfo(GraphicsMode.class, Long.class) {
			{
				nameValues.put("GM_COMPATIBLE", 1L);
				names = null;
				nameValues.put("GM_ADVANCED", 2L);
				names = null;
			}
		});
	}
}
