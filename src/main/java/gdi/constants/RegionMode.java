package gdi.constants;

import app.text.EnumBase;

/**
 * Region mode.
 */
public final class RegionMode extends EnumBase {

	static {
		// Codes run 1 to 5 with no gaps, so no name here has the value 0.
		register(new PlainEnumInfo(RegionMode.class, Long.class) {
			{
				constants.put("RGN_AND", 1L);
				lookupCache = null;
				constants.put("RGN_OR", 2L);
				lookupCache = null;
				constants.put("RGN_XOR", 3L);
				lookupCache = null;
				constants.put("RGN_DIFF", 4L);
				lookupCache = null;
				constants.put("RGN_COPY", 5L);
				lookupCache = null;
			}
		});
	}
}
