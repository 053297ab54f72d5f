package gdi.constants;

import app.text.EnumBase;

/**
 * Map mode.
 */
public final class MapMode extends EnumBase {

	static {
		// Codes run 1 to 8 with no gaps and no name for 0. MM_ISOTROPIC and MM_ANISOTROPIC are the
		// last two.
		register(new PlainEnumInfo(MapMode.class, Long.class) {
			{
				constants.put("MM_TEXT", 1L);
				lookupCache = null;
				constants.put("MM_LOMETRIC", 2L);
				lookupCache = null;
				constants.put("MM_HIMETRIC", 3L);
				lookupCache = null;
				constants.put("MM_LOENGLISH", 4L);
				lookupCache = null;
				constants.put("MM_HIENGLISH", 5L);
				lookupCache = null;
				constants.put("MM_TWIPS", 6L);
				lookupCache = null;
				constants.put("MM_ISOTROPIC", 7L);
				lookupCache = null;
				constants.put("MM_ANISOTROPIC", 8L);
				lookupCache = null;
			}
		});
	}
}
