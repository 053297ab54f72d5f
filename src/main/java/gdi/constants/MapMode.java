/*
 * Passes eight map mode names under consecutive Long codes 1 through 8 to register when the class
 * initializes. The anonymous PlainEnumInfo fills nameValues one name at a time and sets names to
 * null after each put.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Map mode.
 */
public final class MapMode extends EnumBase {

	static {
		register(new PlainEnumInfo(MapMode.class, Long.class) {
			{
				nameValues.put("MM_TEXT", 1L);
				names = null;
				nameValues.put("MM_LOMETRIC", 2L);
				names = null;
				nameValues.put("MM_HIMETRIC", 3L);
				names = null;
				nameValues.put("MM_LOENGLISH", 4L);
				names = null;
				nameValues.put("MM_HIENGLISH", 5L);
				names = null;
				nameValues.put("MM_TWIPS", 6L);
				names = null;
				nameValues.put("MM_ISOTROPIC", 7L);
				names = null;
				nameValues.put("MM_ANISOTROPIC", 8L);
				names = null;
			}
		});
	}
}
