package gdi.constants;

import app.text.EnumBase;

/**
 * Background mode.
 */
public final class BackgroundMode extends EnumBase {

	static {
		// Only 1 and 2 are named. Neither 0 nor anything above 2 has a name here.
		register(new PlainEnumInfo(BackgroundMode.class, Long.class) {
			{
				constants.put("TRANSPARENT", 1L);
				lookupCache = null;
				constants.put("OPAQUE", 2L);
				lookupCache = null;
			}
		});
	}
}
