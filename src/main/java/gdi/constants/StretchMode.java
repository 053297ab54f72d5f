/*
 * Passes four stretch mode names with consecutive codes 1 through 4 to register, with Integer
 * given to PlainEnumInfo as the value class.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Stretch mode.
 */
public final class StretchMode extends EnumBase {

	static {
		register(new PlainEnumInfo(StretchMode.class, Integer.class) {
			{
				nameValues.put("STRETCH_ANDSCANS", 1L);
				names = null;
				nameValues.put("STRETCH_ORSCANS", 2L);
				names = null;
				nameValues.put("STRETCH_DELETESCANS", 3L);
				names = null;
				nameValues.put("STRETCH_HALFTONE", 4L);
				names = null;
			}
		});
	}
}
