package gdi.constants;

import app.text.EnumBase;

/**
 * Hatch style.
 */
public final class HatchStyle extends EnumBase {

	static {
		// HS_HORIZONTAL is 0, so a zero value names a real pattern rather than an unset one.
		register(new PlainEnumInfo(HatchStyle.class, Long.class) {
			{
				constants.put("HS_HORIZONTAL", 0L);       /* ----- */
				lookupCache = null;
				constants.put("HS_VERTICAL", 1L);        /* ||||| */
				lookupCache = null;
				constants.put("HS_FDIAGONAL", 2L);       /* \\\\\ */
				lookupCache = null;
				constants.put("HS_BDIAGONAL", 3L);       /* ///// */
				lookupCache = null;
				constants.put("HS_CROSS", 4L);           /* +++++ */
				lookupCache = null;
				constants.put("HS_DIAGCROSS", 5L);       /* xxxxx */
				lookupCache = null;
				// Values 6 to 11 follow the six drawn patterns 0 to 5. The line sketches above
				// mark only those six.
				constants.put("HS_SOLIDCLR", 6L);
				lookupCache = null;
				constants.put("HS_DITHEREDCLR", 7L);
				lookupCache = null;
				constants.put("HS_SOLIDTEXTCLR", 8L);
				lookupCache = null;
				constants.put("HS_DITHEREDTEXTCLR", 9L);
				lookupCache = null;
				constants.put("HS_SOLIDBKCLR", 10L);
				lookupCache = null;
				constants.put("HS_DITHEREDBKCLR", 11L);
				lookupCache = null;
			}
		});
	}
}
