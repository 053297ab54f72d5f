package gdi.constants;

import app.text.EnumBase;

/**
 * Graphic drawing modes.
 */
public final class GraphicsMode extends EnumBase {

	static {
		// GM_COMPATIBLE is 1 and GM_ADVANCED is 2. 0 has no name here.
		register(new PlainEnumInfo(GraphicsMode.class, Long.class) {
			{
				constants.put("GM_COMPATIBLE", 1L);
				lookupCache = null;
				constants.put("GM_ADVANCED", 2L);
				lookupCache = null;
			}
		});
	}
}
