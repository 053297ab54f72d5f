/*
 * Passes twelve hatch style names with consecutive Long codes 0 through 11 to register when the
 * class initializes, via a PlainEnumInfo filled in its instance initializer.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Hatch style.
 */
public final class HatchStyle extends EnumBase {

	static {
		register(new PlainEnumInfo(HatchStyle.class, Long.class) {
			{
				nameValues.put("HS_HORIZONTAL", 0L);       /* ----- */
				names = null;
				nameValues.put("HS_VERTICAL", 1L);        /* ||||| */
				names = null;
				nameValues.put("HS_FDIAGONAL", 2L);       /* \\\\\ */
				names = null;
				nameValues.put("HS_BDIAGONAL", 3L);       /* ///// */
				names = null;
				nameValues.put("HS_CROSS", 4L);           /* +++++ */
				names = null;
				nameValues.put("HS_DIAGCROSS", 5L);       /* xxxxx */
				names = null;
				// From 6 on the entries carry no pattern picture, but they keep the same one-step
				// sequence up to 11, so each code from 0 to 11 has exactly one name.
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
			}
		});
	}
}
