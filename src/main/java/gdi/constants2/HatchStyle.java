/*
 * Registers twelve hatch-style names as a plain table when the class loads.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class HatchStyle extends EnumBase {
	static {
		// Values run from 0 through 11 with no gaps or repeats, so each name's value equals its
		// position in the list.
		register(new PlainEnumInfo(HatchStyle.class, Long.class) {{
			nameValues.put("HS_HORIZONTAL", 0L);
			names = null;
			nameValues.put("HS_VERTICAL", 1L);
			names = null;
			nameValues.put("HS_FDIAGONAL", 2L);
			names = null;
			nameValues.put("HS_BDIAGONAL", 3L);
			names = null;
			nameValues.put("HS_CROSS", 4L);
			names = null;
			nameValues.put("HS_DIAGCROSS", 5L);
			names = null;
			nameValues.put("HS_SOLIDCLR", 6L);
			names = null;
			nameValues.put("HS_DITHEREDCLR", 7L);
			names = null;
			nameValues.put("HS_SOLIDTEXTCLR", 8L);
			names = null;
			nameValues.put("HS_DITHEREDTEXTCLR", 9L);
			names = null;
			nameValues.put("HS_SOLIDBKCLR", 10L);
			names = null;
			nameValues.put("HS_DITHEREDBKCLR", 11L);
			names = null;
		}});
	}
}
